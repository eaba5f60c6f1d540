package com.dratetec.mobilesdk.drareria.internal

import android.content.Intent
import app.sensor.AndroidDisplayState

// Unlocking marks the display state as unlocked, screen-off as locked; other actions keep it.
internal class ScreenStateMapper : suspend (AndroidDisplayState, Intent?) -> AndroidDisplayState {
    // The fold step BroadcastStateHolder passes to runningFold; a null intent keeps the state.
    override suspend fun invoke(state: AndroidDisplayState, intent: Intent?) = if (intent == null) state else extract(state, intent)

    /**
     * A null action, like any unlisted one such as SCREEN_ON, returns the given state unchanged.
     */
    fun extract(
        state: AndroidDisplayState,
        intent: Intent,
    ): AndroidDisplayState =
        when (intent.action) {
            "android.intent.action.USER_PRESENT" -> AndroidDisplayState(true)
            "android.intent.action.SCREEN_OFF" -> AndroidDisplayState(false)
            else -> state
        }
}
