/*
 * Defines drawing operations whose colours, offsets, sizes and corner radii are passed as packed
 * Long values rather than objects. The companion's static helpers take a bit mask, resolve each
 * argument either from the caller or from a default, and forward the result to the matching scope
 * method. Several of them fix alpha at 1, the colour filter at null and the blend mode at 3,
 * whatever the caller passed. Defaults such as the centre and the whole-area size are read through
 * drawContext when the helper runs, so they match the area size at that moment.
 */
package graphics.draw

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection
import drawing.LineEffect
import geometry.Offsets
import geometry.Sizes
import unit.Density
import unit.IntSizes

/**
 * Receiver scope for drawing shapes, paths and images onto a canvas.
 */
internal interface DrawScope : Density {
    /**
     * This is where the area size comes from; the size and center properties below read it again
     * on every access.
     */
    val drawContext: CanvasScope.DrawParams

    val layoutDirection: LayoutDirection

    fun drawPath(path: Path, color: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawPath(path: Path, brush: Brush, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawArc(color: Long, startAngle: Float, sweepAngle: Float, topLeft: Long, size: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawCircle(color: Long, radius: Float, center: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawLine(start: Long, end: Long, color: Long, strokeWidth: Float, cap: Int, pathEffect: LineEffect?, alpha: Float, colorFilter: ColorFilter?, blendMode: Int)

    fun drawRect(color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: DrawStyle, alpha: Float, colorFilter: ColorFilter?, blendMode: Int)

    fun drawOval(color: Long, topLeft: Long, size: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawBitmap(image: ImageBitmap, topLeft: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawLine(brush: Brush, start: Long, end: Long, strokeWidth: Float, cap: Int, pathEffect: LineEffect?, alpha: Float, colorFilter: ColorFilter?, blendMode: Int)

    fun drawRoundRect(brush: Brush, topLeft: Long, size: Long, cornerRadius: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawCircle(brush: Brush, radius: Float, center: Long, size: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawRect(brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawImage(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int)

    fun drawImage(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int
    ) {
        // The filterQuality argument is never passed on; every other argument goes through
        // unchanged to the overload above.
        drawImage(image, srcOffset, srcSize, dstOffset, dstSize, alpha, style, colorFilter, blendMode)
    }

    // In the helpers below, each set bit of `mask` makes the matching argument take its default value.
    companion object {
        /**
         * style must be non-null unless bit 0x10 is set, or the !! throws NullPointerException.
         * Bit 4 centres the circle on the current area through scope.center. Alpha, colorFilter
         * and blendMode are fixed here whatever the mask holds.
         */
        @JvmStatic
        fun drawCircleWithDefaults(
            scope: DrawScope,
            color: Long,
            radius: Float,
            center: Long,
            style: Stroke?,
            mask: Int
        ) {
            scope.drawCircle(
                color = color,
                radius = radius,
                center = if ((mask and 4) != 0) scope.center else center,
                alpha = 1.0f,
                style = if ((mask and 0x10) != 0) Fill else style!!,
                colorFilter = null,
                blendMode = 3
            )
        }

        /**
         * Each argument from srcOffset to filterQuality has its own bit, from 0x2 for srcOffset up
         * to 0x200 for filterQuality. style must be non-null whenever bit 0x40 is clear.
         */
        @JvmStatic
        fun drawImageWithDefaults(
            scope: DrawScope,
            image: ImageBitmap,
            srcOffset: Long,
            srcSize: Long,
            dstOffset: Long,
            dstSize: Long,
            alpha: Float,
            style: DrawStyle?,
            colorFilter: ColorFilter?,
            blendMode: Int,
            filterQuality: Int,
            mask: Int
        ) {
            val sourceOffset = if ((mask and 2) != 0) 0L else srcOffset
            var sourceSize = srcSize
            // The source size is resolved before the call because the destination default reuses
            // it. For example, with bits 4 and 0x10 set on a 200 by 100 image, both the source and
            // destination sizes become 200 by 100.
            if ((mask and 4) != 0) {
                sourceSize = IntSizes.pack(image.width, image.height)
            }
            scope.drawImage(
                image, sourceOffset, sourceSize,
                if ((mask and 8) != 0) 0L else dstOffset,
                if ((mask and 0x10) != 0) sourceSize else dstSize,
                if ((mask and 0x20) != 0) 1.0f else alpha,
                if ((mask and 0x40) != 0) Fill else style!!,
                if ((mask and 0x80) != 0) null else colorFilter,
                if ((mask and 0x100) != 0) 3 else blendMode,
                if ((mask and 0x200) != 0) 1 else filterQuality
            )
        }

        /**
         * Draws the whole image with its top-left at the zero offset, full alpha, Fill style and
         * blend mode 3; only the colour filter comes from the caller.
         */
        @JvmStatic
        fun drawBitmapAtOrigin(c: DrawContext, image: ImageBitmap, colorFilter: ColorFilter?) {
            c.drawBitmap(
                image, 0L,
                1.0f, Fill, colorFilter, 3
            )
        }

        /**
         * topLeft is always zero, so bit 4 makes the oval span the full area, because
         * subtractOffset with a zero offset keeps the width and height of scope.size. Style is
         * always Fill and colorFilter is always null.
         */
        @JvmStatic
        fun drawOvalWithDefaults(
            scope: DrawScope,
            color: Long,
            size: Long,
            alpha: Float,
            mask: Int
        ) {
            scope.drawOval(
                color = color,
                topLeft = 0L,
                size = if ((mask and 4) != 0) subtractOffset(scope.size, 0L) else size,
                alpha = if ((mask and 8) != 0) 1.0f else alpha,
                style = Fill,
                colorFilter = null,
                blendMode = if ((mask and 0x40) != 0) 3 else 0
            )
        }

        /**
         * Only the style is chosen by the mask, through bit 8; style must be non-null when that
         * bit is clear.
         */
        @JvmStatic
        fun drawPathWithDefaults(
            scope: DrawScope,
            path: Path,
            color: Long,
            style: Stroke?,
            mask: Int
        ) {
            scope.drawPath(
                path = path,
                color = color,
                alpha = 1.0f,
                style = if ((mask and 8) != 0) Fill else style!!,
                colorFilter = null,
                blendMode = 3
            )
        }

        /**
         * Takes no mask, so alpha, cap, path effect, colour filter and blend mode are always the
         * fixed values passed below.
         */
        @JvmStatic
        fun drawLineWithDefaults(
            scope: DrawScope,
            start: Long,
            end: Long,
            color: Long,
            strokeWidth: Float
        ) {
            scope.drawLine(
                start = start,
                end = end,
                color = color,
                strokeWidth = strokeWidth,
                alpha = 1.0f,
                cap = 0,
                pathEffect = null,
                colorFilter = null,
                blendMode = 3
            )
        }

        /**
         * Only bit 2 is read, and it moves the rectangle to the zero offset; size and style always
         * come from the caller.
         */
        @JvmStatic
        fun drawRectWithDefaults(
            scope: DrawScope,
            color: Long,
            topLeft: Long,
            size: Long,
            cornerRadius: Long,
            style: DrawStyle,
            mask: Int
        ) {
            scope.drawRect(
                color = color,
                topLeft = if ((mask and 2) != 0) 0L else topLeft,
                size = size,
                cornerRadius = cornerRadius,
                alpha = 1.0f,
                style = style,
                colorFilter = null,
                blendMode = 3
            )
        }

        /**
         * Bit 4 resets alpha to 1 and bit 8 forces Fill; the colour filter is always null.
         */
        @JvmStatic
        fun drawPathWithImageDefaults(
            scope: DrawScope,
            path: Path,
            brush: Brush,
            alpha: Float,
            style: Stroke?,
            mask: Int
        ) {
            scope.drawPath(
                path, brush,
                if ((mask and 4) != 0) 1.0f else alpha,
                if ((mask and 8) != 0) Fill else style!!,
                null,
                if ((mask and 0x20) != 0) 3 else 0
            )
        }

        /**
         * The offset is resolved first so that the bit 4 default size runs from that offset to the
         * far edges of scope.size. For a 100 by 80 area and topLeft (10, 20), the size becomes 90
         * by 60. Alpha is fixed at 1, and style must be non-null when bit 0x20 is clear.
         */
        @JvmStatic
        fun drawRoundRectWithDefaults(
            scope: DrawContext,
            brush: Brush,
            topLeft: Long,
            size: Long,
            cornerRadius: Long,
            style: DrawStyle?,
            mask: Int
        ) {
            val offset = if ((mask and 2) != 0) 0L else topLeft
            scope.drawRoundRect(
                brush, offset,
                if ((mask and 4) != 0) subtractOffset(scope.size, offset) else size,
                cornerRadius, 1.0f,
                if ((mask and 0x20) != 0) Fill else style!!,
                null, 3
            )
        }

        /**
         * Resolves the offset before the size, as the rounded-rect helper does; here bit 8 resets
         * alpha and bit 0x10 forces Fill.
         */
        @JvmStatic
        fun drawBrushRectWithDefaults(
            scope: DrawContext,
            brush: Brush,
            topLeft: Long,
            size: Long,
            alpha: Float,
            style: DrawStyle?,
            mask: Int
        ) {
            val offset = if ((mask and 2) != 0) 0L else topLeft
            scope.drawRect(
                brush, offset,
                if ((mask and 4) != 0) subtractOffset(scope.size, offset) else size,
                if ((mask and 8) != 0) 1.0f else alpha,
                if ((mask and 0x10) != 0) Fill else style!!,
                null, 3
            )
        }

        /** Size left over when [offset] is taken away from [size]. */
        @JvmStatic
        fun subtractOffset(size: Long, offset: Long): Long =
            LineEffect.size(Sizes.width(size) - Offsets.x(offset), Sizes.height(size) - Offsets.y(offset))
    }

    /**
     * The size of the current drawing area.
     */
    val size: Long
        get() = drawContext.size

    /**
     * Computed from drawContext.size on each read, so it follows size changes without being
     * stored.
     */
    val center: Long
        get() = LineEffect.center(drawContext.size)
}
