/*
 * Draws a fixed 8 dp circle filled with the semantic error background color, for use as a
 * notification marker. The caller's modifier comes first in the chain, so it can position the dot.
 */
package com.talvario.cmtui.api

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

@Composable
fun CmtNotificationDot(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(8.dp)
            .background(
                color = DesignTokenColor.colorSemanticBackgroundError,
                shape = CircleShape
            )
    )
}
