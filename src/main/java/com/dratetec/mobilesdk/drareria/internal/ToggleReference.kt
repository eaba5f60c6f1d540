/*
 * Passes the receiver and the boolean to ActivityTransitionManager.wakeupWithRetry, suspending
 * until that call returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ActivityTransitionManager

internal class ToggleReference(private val receiver: ActivityTransitionManager) {
    suspend operator fun invoke(value: Boolean) {
        ActivityTransitionManager.wakeupWithRetry(receiver, value)
    }
}
