/*
 * Shows the arc's score as one text, shifted down by the small spacing. Empty shows "100", which
 * is also its score, in the dataviz background colour. Score shows its own value in the default
 * text colour.
 */
package com.talvario.cmtui.api.dashboard.discount.discountArcProgress

import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.dashboard.discount.ArcScoreConfig

@Composable
fun DiscountArcProgressScore(
    arcScoreConfig: ArcScoreConfig,
    modifier: Modifier = Modifier,
    progressTextStyle: TextStyle = CmtFont.titleXXL,
) {
    // Both when blocks cover every ArcScoreConfig subclass, so a new subclass stops compiling
    // until both are extended.
    Text(
        text = when (arcScoreConfig) {
            is ArcScoreConfig.Empty -> "100"
            is ArcScoreConfig.Score -> arcScoreConfig.score.toString()
        },
        modifier = modifier.offset(y = ViewMarginSpacing.small),
        color = when (arcScoreConfig) {
            is ArcScoreConfig.Empty -> DesignTokenColor.colorSemanticDatavizBackground
            is ArcScoreConfig.Score -> DesignTokenColor.colorSemanticTextDefault
        },
        style = progressTextStyle
    )
}
