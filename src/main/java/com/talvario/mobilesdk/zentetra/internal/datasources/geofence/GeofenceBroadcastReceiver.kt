/*
 * Receives the geofence transition broadcasts that the platform sends through the PendingIntents
 * that GeofencePlanterImpl registers. Each broadcast builds a fresh GeofenceIntentParser from
 * ComponentHolder's sinks and transport info, and the parser handles the intent. The companion map
 * is the cache of those PendingIntents, one per GeofenceType, which the planter fills and reuses.
 * Any failure is logged rather than thrown.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.geofence

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceType
import com.talvario.mobilesdk.zentetra.internal.init.ComponentHolder
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory

class GeofenceBroadcastReceiver(
) : BroadcastReceiver() {
    companion object {
        /**
         * Filled only by GeofencePlanterImpl.pendingIntentFor and kept for the life of the
         * process, so plant and remove for a type reuse the same PendingIntent.
         */
        val pendingIntents: MutableMap<GeofenceType, PendingIntent> = mutableMapOf()
    }

    private val logger = LoggerFactory.createLogger("DD.GeofenceBroadcastReceiver")

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            logger.warn("Geofence broadcast")
            val component = ComponentHolder.component
            val infoSink = component.activityStateProvider.get()
            val transportInfo = component.provideTransportInfo()
            val eventSink = component.driveEventProvider.get()
            // The parser is created per broadcast, so its state lasts only for this intent.
            val intentParser = GeofenceIntentParser(infoSink, transportInfo, eventSink)
            intentParser.processIntent(intent)
        }
        catch (t: Throwable) {
            logger.error("Geofence broadcast failed", throwable = t)
        }
    }
}
