package cache

import android.graphics.Bitmap

/**
 * A cache of bitmaps by key (trip map snapshots).
 */
interface ImageCache {
    fun get(key: String): Bitmap?
    fun put(key: String, value: Bitmap)
    fun exists(key: String): Boolean
    fun clear()
}
