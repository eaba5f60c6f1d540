/*
 * Builds the broadcast PendingIntent through which geofence events reach WakeupGeofenceReceiver,
 * always under its default request code.
 */
package com.dratetec.mobilesdk.drareria.internal

import android.app.PendingIntent
import android.content.Intent
import app.sensor.GeofenceManager
import com.dratetec.mobilesdk.drareria.internal.wakeup.WakeupGeofenceReceiver

/** The geofence manager's broadcast intent for geofence events (as the activity manager's [WakeupPendingIntentFactory]). */
class PendingIntentLambda(val manager: GeofenceManager) : () -> PendingIntent {
    /**
     * FLAG_UPDATE_CURRENT makes repeat calls reuse one matching PendingIntent; FLAG_MUTABLE lets
     * the system add event extras when it fires.
     */
    override fun invoke(): PendingIntent = PendingIntent.getBroadcast(
        manager.context,
        WakeupGeofenceReceiver.DEFAULT_REQUEST_CODE,
        Intent(manager.context, WakeupGeofenceReceiver::class.java),
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
}
