package base

/**
 * Written from its one caller (TripUtils.brakingDuration): a braking trigger point above 0.5,
 * rounded up to whole seconds.
 */
object DurationCalculator {
    fun durationFor(triggerPoint: Double): Int = kotlin.math.ceil(triggerPoint).toInt()
}
