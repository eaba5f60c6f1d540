/*
 * Supplies the first tutorial picture as content for a row slot.
 */
package com.talvario.dwdemo.rewardsBooster.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.talvario.dwdemo.R

/**
 * The RowScope receiver lets it fill a Row slot; the null description marks the image decorative.
 */
internal val TutorialFirstImageContent: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.tutorial_1),
        contentDescription = null,
    )
}
