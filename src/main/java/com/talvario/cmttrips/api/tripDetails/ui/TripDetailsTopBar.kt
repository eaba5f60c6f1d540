/*
 * Draws a top bar row with one back-arrow icon button that calls the supplied onClick. Its padding
 * comes from brand spacing tokens, with a larger gap above than at the sides and bottom. A preview
 * composable shows it with a click that does nothing.
 */
package com.talvario.cmttrips.api.tripDetails.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.talvario.cmtbrandconfiguration.api.designToken.Size
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing

@Composable
fun TripDetailsTopBar(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier.padding(
            start = Spacing.small,
            top = Spacing.large,
            end = Spacing.small,
            bottom = Spacing.small
        )
    ) {
        // Width and height both use the same size token, so the button is square; its inner
        // padding shrinks the area the arrow draws in.
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .width(Size.mediumRoundButton)
                .height(Size.mediumRoundButton)
                .padding(ViewMarginSpacing.xxxSmall)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
            )
        }
    }
}

@Preview
@Composable
fun TripDetailsTopBarPreview() {
    // Only onClick is passed, so the row keeps the default empty Modifier.
    TripDetailsTopBar(
        onClick = {}
    )
}
