/*
 * Builds the broadcast PendingIntent for geofence updates, with the intent limited to this app's
 * own package.
 */
package com.dratetec.mobilesdk.drareria.internal

import android.app.PendingIntent
import android.content.Intent
import app.sensor.GeofenceRegistrar

internal class PendingBroadcastFactory(
    private val context: GeofenceRegistrar,
) {
    fun invoke(): PendingIntent {
        val base = context.context
        val action = Intent(GeofenceRegistrar.GEOFENCE_UPDATE_ACTION).apply {
            setPackage(context.context.packageName)
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, every call maps to one PendingIntent whose
        // extras are refreshed. FLAG_MUTABLE lets the sender fill in the intent.
        return PendingIntent.getBroadcast(base, 0, action, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
    }
}
