/*
 * Draws a full-width banner with a title on the left and a small brand-coloured button on the
 * right, and passes button taps to the caller's onClick. Colours, corner radius and text style
 * come from the design-token objects.
 */
package com.talvario.dwdemo.dashboard.more.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius

@Composable
fun ShareBanner(
    modifier: Modifier = Modifier,
    title: String,
    buttonTitle: String,
    onClick: () -> Unit
) {

    // The caller's modifier comes first in the chain, so any size or padding it sets applies
    // outside the background. SpaceBetween with fillMaxWidth pushes the title to the start and the
    // button to the end.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .background(DesignTokenColor.colorSemanticBackgroundAltLight)
            .padding(horizontal = 19.5.dp, vertical = 11.5.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = title,
            color = DesignTokenColor.colorSemanticTextDefault,
            style = CmtFont.labelSmallButton
        )
        // The button is fixed at 73 by 35 dp whatever the length of buttonTitle, and the clip
        // rounds it to the xLarge token radius.
        Button(
            onClick = onClick,
            colors = ButtonDefaults.buttonColors(
                containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                contentColor = Color.Black
            ),
            modifier = Modifier
                .size(width = 73.dp, height = 35.dp)
                .clip(RoundedCornerShape(ShapeBorderRadius.xLarge))
        ) {
            // No colour is set here, so the text takes the button's Color.Black content colour.
            Text(
                text = buttonTitle,
                style = CmtFont.labelSmallButton
            )
        }
    }

}
