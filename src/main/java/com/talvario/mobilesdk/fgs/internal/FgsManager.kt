package com.talvario.mobilesdk.fgs.internal

import kotlinx.coroutines.flow.StateFlow

/**
 * FgsService calls startForegroundMode from onStartCommand and calls onStartFailed when that
 * throws. It calls stopForegroundMode from onDestroy.
 */
interface FgsManager {

    /**
     * Indicates that the service is running or not.
     */
    val isRunning: StateFlow<Boolean>

    /**
     * Runs the service.
     */
    suspend fun run()

    /**
     * Stops foreground mode.
     */
    fun stopForegroundMode()

    /**
     * Starts foreground mode.
     */
    fun startForegroundMode()

    /**
     * Call this on failure of startForeground() on FgsService level in order to notify that it is not running
     */
    fun onStartFailed(throwable: Throwable)

    /**
     * Sets whether the service is required.
     */
    fun setRequired(required: Boolean)
}
