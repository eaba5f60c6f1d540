/*
 * Receives activity transition broadcasts, logs the transition events they carry, and then
 * triggers the current source's sensor source with USER_ACTIVITY.
 */
package com.dratetec.mobilesdk.drareria.internal.wakeup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sensor.CompositeLogger
import app.sensor.MetadataDecoder
import com.google.android.gms.location.ActivityTransitionResult
import com.dratetec.mobilesdk.drareria.internal.WakeupReason

private const val LOG_TAG = "WakeupActivityReceiver"

/**
 * A [BroadcastReceiver] that logs activity transition updates and wakes up the sensor engine.
 */
internal class WakeupActivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent skips extraction, and extractResult yields null for an intent without a
        // transition result; events is then null and is logged as the text null.
        val result = intent?.let { ActivityTransitionResult.extractResult(it) }
        val events = result?.transitionEvents?.map { event ->
            "{transitionType=${event.transitionType}, activityType=${event.activityType}}"
        }
        CompositeLogger.logError(
            LOG_TAG, "WakeupActivityReceiver activity transition",
            mapOf("result" to events.toString()), null
        )
        // This trigger runs whether or not a result was found, and is skipped only when
        // currentSource or its sensorSource is null.
        MetadataDecoder.currentSource?.sensorSource?.trigger(WakeupReason.USER_ACTIVITY)
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
