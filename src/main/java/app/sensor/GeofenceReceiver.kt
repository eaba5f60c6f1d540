/*
 * Turns geofence broadcast intents into LocationSnapshot values and offers them to a channel
 * without suspending, which suits onReceive since it is not a suspend function.
 */
package app.sensor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.GeofencingEvent
import kotlinx.coroutines.channels.SendChannel

class GeofenceReceiver(
    private val eventChannel: SendChannel<LocationSnapshot>
): BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent, or one that GeofencingEvent.fromIntent cannot turn into an event, is
        // dropped without a log.
        intent?.let {
            val event = GeofencingEvent.fromIntent(intent)
            if (event != null) {
                val snapshot = LocationSnapshot(event)

                // trySend fails on a full or closed channel, and that result is only logged, so
                // the snapshot is lost.
                MetadataDecoder.logTrySendFailure(
                    logSource = "GoogleGeofenceClientWrapper.observeEvents",
                    result = eventChannel.trySend(snapshot)
                )
            }
        }
    }
}
