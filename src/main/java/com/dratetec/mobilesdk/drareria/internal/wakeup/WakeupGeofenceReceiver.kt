/*
 * On any broadcast, without reading the intent, logs the event, triggers the sensor source with
 * GEOFENCE and then calls onBroken on the time provider, in that order.
 */
package com.dratetec.mobilesdk.drareria.internal.wakeup

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sensor.CompositeLogger
import app.sensor.MetadataDecoder
import com.dratetec.mobilesdk.drareria.internal.WakeupReason

internal class WakeupGeofenceReceiver : BroadcastReceiver() {
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent?) {
        CompositeLogger.logError("WakeupGeofenceReceiver", "WakeupGeofenceReceiver geofence broken", emptyMap(), null)
        MetadataDecoder.currentSource?.sensorSource?.trigger(WakeupReason.GEOFENCE)

        // currentSource is read again here, so each of the two calls is skipped separately when
        // its source is null.
        MetadataDecoder.currentSource?.timeProvider?.onBroken()
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }
}
