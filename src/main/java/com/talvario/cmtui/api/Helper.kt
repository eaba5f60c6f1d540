/*
 * Two loading indicators share one spinner in the brand token color, centered in a Box. Loading
 * fills all the space it is given, while LoadingDocked spans only the width and keeps the
 * spinner's height unless the caller's modifier sets one.
 */
package com.talvario.cmtui.api

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor

/**
 * fillMaxSize is chained after the caller's modifier, so a size the caller sets earlier in the
 * chain bounds how far the Box can grow.
 */
@Composable
fun Loading(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = DesignTokenColor.colorSemanticBackgroundBrand,
        )
    }
}

@Composable
fun LoadingDocked(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = DesignTokenColor.colorSemanticBackgroundBrand
        )
    }
}
