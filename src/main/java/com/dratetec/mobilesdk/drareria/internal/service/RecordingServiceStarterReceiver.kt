package com.dratetec.mobilesdk.drareria.internal.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.sensor.DrareRiaForegroundService

/**
 * Starts the engine's foreground service on [ACTION_START_FOREGROUND], sent by the engine itself
 * (ServiceStarterController) or through the pending intent of StartForegroundPendingIntent.
 */
class RecordingServiceStarterReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != ACTION_START_FOREGROUND) return
        ContextCompat.startForegroundService(context, Intent(context, DrareRiaForegroundService::class.java))
    }

    companion object {
        const val ACTION_START_FOREGROUND = "com.dratetec.mobilesdk.drareria.ACTION_START_FOREGROUND"
    }
}
