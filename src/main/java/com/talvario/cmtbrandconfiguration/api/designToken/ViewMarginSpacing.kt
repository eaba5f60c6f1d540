package com.talvario.cmtbrandconfiguration.api.designToken

import androidx.compose.ui.unit.dp

/**
 * Margins around views and screen edges, in dp, growing with the name from xxxSmall to xLarge.
 */
object ViewMarginSpacing {
    val xxxSmall = 4.dp
    val xxSmall = 8.dp
    val extraSmall = 12.dp
    val small = 16.dp
    val medium = 24.dp
    val large = 32.dp
    val xLarge = 48.dp
}
