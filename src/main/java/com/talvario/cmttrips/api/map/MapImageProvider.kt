/*
 * Requests static map images for a MapRequest, and checks, reads or clears a per-drive cached
 * bitmap. Clearing the cache may throw IOException.
 */
package com.talvario.cmttrips.api.map

import android.graphics.Bitmap

import java.io.IOException

interface MapImageProvider {
    suspend fun requestStaticMap(staticMapRequest: MapRequest)
    @Throws(IOException::class)
    fun clearCache()
    fun checkCacheImageExists(driveId: String): Boolean
    fun requestStaticMapFromCache(driveId: String): Bitmap?
}
