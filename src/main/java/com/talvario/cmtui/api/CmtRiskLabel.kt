/*
 * Draws a clickable pill-shaped label holding two texts side by side, separated by a small spacer.
 * The selected flag sets both the background and the text colours. When selected, the custom
 * colours for both texts are ignored, while the custom text styles still apply.
 */
package com.talvario.cmtui.api

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing

@Composable
public fun CmtRiskLabel(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    selected: Boolean = false,
    firstText: String,
    firstStyle: TextStyle = CmtFont.labelTextButtonSmall,
    firstColor: Color = DesignTokenColor.colorSemanticTextDefault,
    secondText: String,
    secondStyle: TextStyle = CmtFont.labelTextButtonSmall,
    secondColor: Color = DesignTokenColor.colorSemanticTextHighlight,
) {

    // Clickable comes before the background and padding, so taps anywhere on the pill count,
    // padding included. Selected gives the brand background, otherwise the light alternate one.
    Row(
        modifier =
        modifier.clickable { onClick() }
            .background(
                if (selected) DesignTokenColor.colorSemanticBackgroundBrand
                else DesignTokenColor.colorSemanticBackgroundAltLight, RoundedCornerShape(ShapeBorderRadius.xxLarge)
            )
            .padding(horizontal = Spacing.small, vertical = Spacing.xxSmall),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // For example, with selected = true, the firstColor argument is ignored and the inverse
        // text colour is used.
        Text(
            text = firstText,
            style = firstStyle,
            color = if (selected) DesignTokenColor.colorSemanticTextInverse else firstColor,
        )

        // A fixed gap of the token spacing separates the two texts, whatever styles they use.
        Spacer(modifier = Modifier.width(Spacing.xxSmall))

        // Same colour rule as the first text. The default secondColor is the highlight colour,
        // which sets it apart when the label is not selected.
        Text(
            text = secondText,
            style = secondStyle,
            color = if (selected) DesignTokenColor.colorSemanticTextInverse else secondColor,
        )
    }
}
