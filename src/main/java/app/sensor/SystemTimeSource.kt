/*
 * Supplies clock and time-zone readings from the system wall clock, the boot-relative elapsed
 * clock and the default TimeZone, which is looked up again on every call.
 */
package app.sensor

import android.os.SystemClock
import java.util.Locale
import java.util.concurrent.TimeUnit

class SystemTimeSource(
    private val encoder: ValueConverter
) : TimeProvider {
    override fun getWallClockMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun getNanoTime(): Long {
        // This value is the wall clock scaled to nanoseconds, so its resolution stays at one
        // millisecond.
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())
    }

    /**
     * elapsedRealtime counts milliseconds since boot, including deep sleep, and is not affected by
     * changes to the wall clock; getBootTime returns the same reading.
     */
    override fun getElapsedMillis(): Long {
        return android.os.SystemClock.elapsedRealtime()
    }

    override fun getFormattedTime(): String {
        // The zone's short name is in the US locale, and it uses the daylight variant only while
        // daylight time is in effect at the current moment.
        val timeZone = java.util.TimeZone.getDefault()
        return timeZone.getDisplayName(
            timeZone.inDaylightTime(java.util.Date()),
            java.util.TimeZone.SHORT,
            Locale.US
        )
    }

    override fun getTimeZoneId(): String {
        return java.util.TimeZone.getDefault().id
    }

    override fun getZoneOffsetMinutes(timeMillis: Long): Int {
        // TimeZone.getOffset returns the offset from UTC in milliseconds, with daylight saving
        // included, at the given instant.
        return java.util.TimeZone.getDefault().getOffset(timeMillis)
    }

    override fun getZoneOffsetForTime(epochMilli: Long): Int {
        // The millisecond offset is truncated to whole hours, so +5:30 (19,800,000 ms) gives 5 and
        // -3:30 gives -3.
        return TimeUnit.MILLISECONDS.toHours(getZoneOffsetMinutes(epochMilli).toLong()).toInt()
    }

    override fun getBootTime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun getElapsedSince(timestamp: Long): Long {
        return encoder.scaleValue(encoder.toSeconds(timestamp), 11).toLong()
    }
}
