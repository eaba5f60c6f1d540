/*
 * Implements Canvas with bodies that only throw UnsupportedOperationException. The class can
 * therefore be passed wherever a Canvas is required, while any drawing, clipping or transform call
 * on it fails at once rather than being silently dropped. It keeps no state and no override reads
 * its arguments, so the order of calls makes no difference.
 */
package graphics.draw

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import geometry.Rect

/** Canvas on which every operation is unsupported. */
internal class StubCanvas : Canvas {
    override fun a(x: Float, y: Float) {
        throw UnsupportedOperationException()
    }

    /**
     * Throws before looking at the image, sizes or paint, so even a zero-sized destination is
     * rejected.
     */
    override fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

    override fun drawImage(image: ImageBitmap, topLeftOffset: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    /**
     * Clipping is rejected in the same way, whatever bounds or clipOp are given.
     */
    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun clipPath(path: Path, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun f(x: Float, y: Float) {
        throw UnsupportedOperationException()
    }

    override fun g() {
        throw UnsupportedOperationException()
    }

    override fun h() {
        throw UnsupportedOperationException()
    }

    override fun rotate(degrees: Float) {
        throw UnsupportedOperationException()
    }

    override fun drawPath(path: Path, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun k() {
        throw UnsupportedOperationException()
    }

    override fun l() {
        throw UnsupportedOperationException()
    }

    override fun n(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        x: Float,
        y: Float,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }
    /**
     * Matrix concatenation throws as well, so no transform can build up on this canvas.
     */
    override fun concat(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }

    /**
     * Like the other draw overrides, this throws whatever points or paint are passed.
     */
    override fun drawLine(p1: Long, p2: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun r(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun s(value: Float, offset: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun t(rect: Rect, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun u(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        x: Float,
        y: Float,
        paint: Paint
    ) {
        throw UnsupportedOperationException()
    }

}
