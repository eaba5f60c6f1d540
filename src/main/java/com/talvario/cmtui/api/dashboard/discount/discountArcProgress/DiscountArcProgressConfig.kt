/*
 * Holds the fixed sizes, angles and animation timings for the discount arc progress. It also does
 * the trigonometry that places the range labels and the progress marker on a half circle that runs
 * from -180 to 0 degrees.
 */
package com.talvario.cmtui.api.dashboard.discount.discountArcProgress

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

object DiscountArcProgressConfig {
    const val defaultStartText = "0"
    const val defaultEndText = "100"

    const val aspectRatio = 2.1F

    const val startAngle = -180f
    private const val endAngle = 180f

    const val animationDuration = 1600
    const val animationDelay = 800

    const val colorAnimationDuration = 1000
    const val colorAnimationDelay = 200

    const val textAnimationDuration = 2000
    const val textAnimationDelay = 350

    val strokeWidth = 16.dp

    private const val sweepAngleDivision = 100f
    const val rangeTextOffset = 30

    // Maps a progress value (0..100) onto the half-circle arc.
    fun sweepAngle(progress: Float) = progress * endAngle / sweepAngleDivision

    /**
     * Here cos(-180) is -1 and sin(-180) is about 0. So x reduces to circularDimension - thickness
     * + text width + rangeTextOffset, and y reduces to thickness - text height.
     */
    fun startTextOffset(
        circularDimension: Float,
        progressThicknessDimension: Float,
        startTextDimension: IntSize
    ) = Offset(
        (cos(Math.toRadians(startAngle.toDouble())) * progressThicknessDimension + (startTextDimension.width + rangeTextOffset) + circularDimension).toFloat(),
        (sin(Math.toRadians(startAngle.toDouble())) * progressThicknessDimension + progressThicknessDimension - startTextDimension.height).toFloat()
    )

   /**
    * At 0 degrees, x is thickness + circularDimension - text width - rangeTextOffset - offset, and
    * y matches startTextOffset.
    */
   fun endTextOffset(
       circularDimension: Float,
       progressThicknessDimension: Float,
       endTextDimension: IntSize,
       offset: Float
   ) = Offset(
        (cos(Math.toRadians(0.0)) * progressThicknessDimension + circularDimension - endTextDimension.width - rangeTextOffset - offset).toFloat(),
        (sin(Math.toRadians(0.0)) * progressThicknessDimension + progressThicknessDimension - endTextDimension.height).toFloat()
    )

    /**
     * With radius r, progress 0 gives (width - r, r). Progress 50 gives angle -90 and (width, 0).
     * Progress 100 gives (width + r, r).
     */
    fun circleOffset(width: Float, circularDimension: Float, progress: Float) = Offset(
        (width + (circularDimension * cos(Math.toRadians(sweepAngle(progress) + startAngle.toDouble())))).toFloat(),
        (circularDimension + (circularDimension * sin(Math.toRadians(startAngle.toDouble() + sweepAngle(progress))))).toFloat(),
    )
}
