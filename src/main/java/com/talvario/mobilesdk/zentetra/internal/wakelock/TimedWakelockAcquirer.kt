package com.talvario.mobilesdk.zentetra.internal.wakelock

import kotlin.time.Duration

/**
 * Every task in this process which needs to run for a finite period of time can hold each wakelock
 * through this class.
 */
internal interface TimedWakelockAcquirer {
    /**
     * Acquire a wakelock that is released automatically after [duration].
     */
    fun acquire(duration: Duration, tag: String)
}
