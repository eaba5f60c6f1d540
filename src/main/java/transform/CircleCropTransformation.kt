/*
 * Crops a bitmap to a centered circle in a new square bitmap sized to its shorter side. All
 * instances share one cache key and compare equal by type.
 */
package transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

class CircleCropTransformation: Transformation {
    override val cacheKey: String = CircleCropTransformation::class.java.name

    override fun transform(bitmap: Bitmap): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val size = Math.min(bitmap.width, bitmap.height)
        val radius = size / 2f

        val output = Bitmap.createBitmap(size, size, bitmap.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        // Draw center circle
        canvas.drawCircle(radius,radius, radius, paint)

        //Draw bitmap
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The offsets center the source on the circle: a 200x100 bitmap gives size 100 and radius
        // 50, so it draws at (-50, 0) and the sides are clipped. SRC_IN keeps only the pixels
        // inside the circle.
        canvas.drawBitmap(bitmap, radius- bitmap.width/2f, radius- bitmap.height/2f, paint)
        return output

    }

    override fun equals(other: Any?): Boolean {
        return other is CircleCropTransformation
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
