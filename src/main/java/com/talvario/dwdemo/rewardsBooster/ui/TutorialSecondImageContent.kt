/*
 * Supplies the second tutorial picture as content for a row slot.
 */
package com.talvario.dwdemo.rewardsBooster.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.talvario.dwdemo.R

/**
 * Matches the first image's shape: a RowScope receiver for a Row slot, and a null description
 * marking it decorative.
 */
internal val TutorialSecondImageContent: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.tutorial_2),
        contentDescription = null,
    )
}
