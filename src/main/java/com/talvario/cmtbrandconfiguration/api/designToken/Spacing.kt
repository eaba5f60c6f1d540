package com.talvario.cmtbrandconfiguration.api.designToken

import androidx.compose.ui.unit.dp

/**
 * Spacing between elements inside a view, in dp, growing with the name from xxxSmall to xLarge.
 */
object Spacing {
    val xxxSmall = 2.dp
    val xxSmall = 4.dp
    val xSmall = 8.dp
    val small = 12.dp
    val medium = 16.dp
    val large = 24.dp
    val xLarge = 32.dp
}
