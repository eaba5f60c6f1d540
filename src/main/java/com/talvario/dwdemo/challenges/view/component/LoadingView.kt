/*
 * Fills all the space its parent allows and centers a spinning progress indicator tinted with the
 * brand background color. It takes no input and keeps no state, so callers simply show it while
 * content loads.
 */
package com.talvario.dwdemo.challenges.view.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

@Composable
fun drawLoadingView() {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = DesignTokenColor.colorSemanticBackgroundBrand)
    }
}
