package com.talvario.sdk.internal.engine

/**
 * Logs the filter engine's clock.
 */
internal interface FeTimeLogger {
    fun logCurrentTime()
}
