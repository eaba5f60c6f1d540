/*
 * Bundles an optional map bitmap, an error flag and an optional error cause.
 */
package com.talvario.cmttrips.api.map

import android.graphics.Bitmap

import androidx.compose.runtime.Stable

@Stable
data class MapResult(
    val result: Bitmap? = null,
    var hasError: Boolean = false,
    val error: Throwable? = null
)
