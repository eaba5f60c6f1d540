/*
 * Receives location broadcasts, labels each one for the log as activity transition ("Uat"),
 * geofence or unknown, and hands the intent to the instant-triggers handler taken from
 * FgsComponentHolder's component.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import com.talvario.mobilesdk.fgs.internal.FgsComponentHolder
import com.google.android.gms.location.GeofencingEvent

internal class InstantTriggerBroadcastReceiver : BroadcastReceiver() {
    private val logger = LoggerFactory.createLogger("FGS.InstantTriggerBroadcastReceiver")

    override fun onReceive(context: Context?, intent: Intent?) {
        runCatching {
            var src = "Error"
            // Labeling runs in its own runCatching, so a failure there only leaves src as "Error"
            // and the intent is still forwarded.
            runCatching {
                src = when {
                    intent?.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT") == true -> "Uat"
                    intent?.let { GeofencingEvent.fromIntent(it) } != null -> "Geofence"
                    else -> "Unknown"
                }
            }
            logger.warn("Instant trigger broadcast", mapOf("src" to src))
            // If the holder has no component yet, the !! throws and the outer onFailure logs the
            // error.
            FgsComponentHolder.component!!.instantTriggersProvider.get().onReceive(intent)
        }.onFailure {
            logger.error("Instant trigger broadcast failed", throwable = it)
        }
    }
}
