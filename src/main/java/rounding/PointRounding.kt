package rounding

import kotlin.math.roundToInt

/** Rounds a point loss to whole points (halves up), before the recap balances the losses against the score. */
object PointRounding {
    fun round(points: Double): Int = points.roundToInt()
}
