package com.talvario.sdk

/**
 * Starts and stops the listener for permission, battery-optimisation, Bluetooth and connectivity
 * changes.
 */
interface AnomalyListenerAccessor {
    fun start()
    fun stop()
}
