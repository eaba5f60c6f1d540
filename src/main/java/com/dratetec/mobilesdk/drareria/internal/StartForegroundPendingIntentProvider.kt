/*
 * Builds an explicit broadcast intent aimed at RecordingServiceStarterReceiver and wraps it in a
 * PendingIntent, using the context taken from the holder on each call.
 */
package com.dratetec.mobilesdk.drareria.internal

import android.app.PendingIntent
import android.content.Intent
import app.sensor.GeofenceManager2
import com.dratetec.mobilesdk.drareria.internal.service.RecordingServiceStarterReceiver

/**
 * Creates the broadcast pending intent that starts the engine foreground via [RecordingServiceStarterReceiver].
 *
 * @param contextHolder          Supplies the [android.content.Context].
 */
internal class StartForegroundPendingIntentProvider(
    private val contextHolder: GeofenceManager2,
) : () -> PendingIntent {
    override fun invoke(): PendingIntent {
        val context = contextHolder.context
        val intent = Intent().apply {
            action = "com.dratetec.mobilesdk.drareria.ACTION_START_FOREGROUND"
            setClass(context, RecordingServiceStarterReceiver::class.java)
        }
        // Request code 0 with the same action and component makes each call match the same
        // PendingIntent; FLAG_UPDATE_CURRENT reuses it and replaces its extras.
        return PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }
}
