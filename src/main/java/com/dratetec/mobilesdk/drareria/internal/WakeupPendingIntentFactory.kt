/*
 * Builds the broadcast PendingIntent that targets WakeupActivityReceiver with its default request
 * code.
 */
package com.dratetec.mobilesdk.drareria.internal

import android.app.PendingIntent
import android.content.Intent
import com.dratetec.mobilesdk.drareria.internal.wakeup.WakeupActivityReceiver
import app.sensor.ActivityTransitionManager

class WakeupPendingIntentFactory(val manager: ActivityTransitionManager) : Function0<PendingIntent> {
    override operator fun invoke(): PendingIntent {
        // Android 12 and later require an explicit mutability flag; UPDATE_CURRENT reuses a
        // matching intent, so repeated calls refer to the same one with its extras refreshed.
        return PendingIntent.getBroadcast(
            manager.context,
            WakeupActivityReceiver.DEFAULT_REQUEST_CODE,
            Intent(manager.context, WakeupActivityReceiver::class.java),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
