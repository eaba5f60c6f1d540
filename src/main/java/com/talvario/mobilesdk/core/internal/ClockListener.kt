/*
 * Single-method callback taking a Long timestamp, so a lambda can implement it.
 */
package com.talvario.mobilesdk.core.internal

public fun interface ClockListener {
    public fun onTimestamp(timestamp: Long)
}
