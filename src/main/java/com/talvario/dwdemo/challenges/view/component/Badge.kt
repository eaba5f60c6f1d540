/*
 * Draws a drawable resource centered inside a fixed-size circular badge filled with the design
 * system's icon highlight color, as one stateless composable.
 */
package com.talvario.dwdemo.challenges.view.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

@Composable
fun Badge(
    @DrawableRes icon: Int
) {
    // Clip comes before background, so the highlight fill is painted only inside the circle;
    // swapped, it would fill the whole 120 dp square.
    Box(
        modifier = Modifier
            .size(120.dp)
            .clip(CircleShape)
            .background(DesignTokenColor.colorSemanticIconHighlight)
    ) {
        // A null contentDescription marks the image as decorative, and without a size modifier it
        // keeps its intrinsic size inside the badge.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
