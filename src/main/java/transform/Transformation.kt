/*
 * Maps one bitmap to another and exposes a string cacheKey.
 */
package transform

import android.graphics.Bitmap

interface Transformation {
    val cacheKey: String
    fun transform(bitmap: Bitmap): Bitmap
}
