package app.sensor

interface TimeProvider2 {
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
