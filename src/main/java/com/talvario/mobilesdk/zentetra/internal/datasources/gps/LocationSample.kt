package com.talvario.mobilesdk.zentetra.internal.datasources.gps

/**
 * getTime is epoch wall-clock time, while getElapsedNanos counts since boot; toDdTime carries both
 * values.
 */
interface LocationSample {
    fun getLatitude(): Double

    fun getLongitude(): Double

    fun hasAccuracy(): Boolean

    fun getAccuracy(): Float

    fun hasSpeed(): Boolean

    fun getSpeed(): Float

    /**
     * Time as epoch ms
     */
    fun getTime(): Long

    fun getSourceType(): Int

    /**
     * Get value from [SystemClock.elapsedRealtimeNanos].
     */
    fun getElapsedNanos(): Long

    fun getProvider(): String?

    /**
     * Calculate distance to an other point in meters.
     */
    fun distanceTo(other: LocationSample): Float

    /**
     * Bearing to an other point.
     */
    fun bearingTo(other: LocationSample): Float
}
