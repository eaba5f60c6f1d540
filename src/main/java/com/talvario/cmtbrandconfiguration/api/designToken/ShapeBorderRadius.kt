/*
 * Fixed corner-radius tokens in dp, ascending from small to xxxLarge.
 */
package com.talvario.cmtbrandconfiguration.api.designToken

import androidx.compose.ui.unit.dp

object ShapeBorderRadius {
    val small = 8.dp
    val medium = 16.dp
    val large = 24.dp
    val xLarge = 28.dp
    val xxLarge = 36.dp
    val xxxLarge = 60.dp
}
