package app.sensor

/**
 * The engine clock, under the name its heartbeat, purge and timeout classes take it by
 * ([SystemTimeSource] on the device).
 */
interface TimeProvider {
    fun getNanoTime(): Long
    fun getElapsedMillis(): Long
    fun getElapsedSince(timestamp: Long): Long
    fun getBootTime(): Long

    fun getTimeZoneId(): String

    fun getFormattedTime(): String

    fun getWallClockMillis(): Long

    /**
     * Both offset methods take an epoch-millisecond instant, so the result can change with it.
     */
    fun getZoneOffsetMinutes(atEpochMillis: Long): Int

    fun getZoneOffsetForTime(atEpochMillis: Long): Int
}
