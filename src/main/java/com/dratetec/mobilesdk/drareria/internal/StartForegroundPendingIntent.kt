/*
 * Builds a broadcast PendingIntent that, when sent, delivers the start-foreground action to
 * RecordingServiceStarterReceiver.
 */
package com.dratetec.mobilesdk.drareria.internal

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.sensor.ActivityTransitionManager2
import com.dratetec.mobilesdk.drareria.internal.service.RecordingServiceStarterReceiver

internal class StartForegroundPendingIntent(private val holder: ActivityTransitionManager2) :
    () -> PendingIntent {
  override fun invoke(): PendingIntent {
    val context: Context = holder.context
    val intent =
        Intent().apply {
          action = "com.dratetec.mobilesdk.drareria.ACTION_START_FOREGROUND"
          // setClass makes the intent explicit, so only that receiver class is targeted.
          setClass(context, RecordingServiceStarterReceiver::class.java)
        }
    // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent and
    // refresh it; FLAG_MUTABLE lets the sender fill in intent fields.
    return PendingIntent.getBroadcast(
        context,
        0,
        intent,
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )
  }
}
