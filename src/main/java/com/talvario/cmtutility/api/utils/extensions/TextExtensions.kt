package com.talvario.cmtutility.api.utils.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Converts a scaleable SP to a non-scaleable SP
 *
 * @return Scaled non-scaleable SP
 */
@Composable
fun TextUnit.getNonScaledSp(): TextUnit {
    // Dividing by fontScale cancels the user's font size setting: 16.sp at scale 1.5 becomes about
    // 10.67.sp.
    return (this.value / LocalDensity.current.fontScale).sp
}
