/*
 * Wraps caller-supplied content in a full-width, horizontally centered column whose background
 * fades from transparent at its top edge into the default background color, giving laid-over
 * content a soft top edge.
 */
package com.talvario.dwdemo.challenges.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing

@Composable
fun BottomOverlayContent(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.linearGradient(
                    colorStops = arrayOf(
                        0f to Color.Transparent,
                        0.05f to DesignTokenColor.colorSemanticBackgroundDefault.copy(alpha = 0.5f),
                        0.15f to DesignTokenColor.colorSemanticBackgroundDefault.copy(alpha = 0.93f)
                    ),
                    start = Offset(0.0f, 0.0f),
                    end = Offset(0f, Float.POSITIVE_INFINITY)
                )
            )
            .padding(top = Spacing.large),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}
