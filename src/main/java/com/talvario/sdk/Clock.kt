package com.talvario.sdk

import android.os.SystemClock

/**
 * The SDK's clocks in one place, so that tests and the sensor engine read the same time.
 */
object Clock {
    /** Wall-clock time in ms since the epoch. */
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    /** ms since boot, counting deep sleep. */
    @JvmStatic
    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    /** ms since boot, not counting deep sleep. */
    @JvmStatic
    fun uptimeMillis(): Long = SystemClock.uptimeMillis()

    /** The timestamp the sensor engine stamps its tuples with: wall-clock ms. */
    @JvmStatic
    fun getFilterEngineClock(): Long = now()
}
