package app.sensor

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.GeofencingRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * An implementation of [GeofenceClient] that uses/wraps [GeofencingClient] as the underlying
 * geofence manager.
 */
class GeofenceRegistrar(
    val context: Context,
    private val geofenceClient: GeofencingClient,
    private val handlerProvider: HandlerProvider,
) : GeofenceClient, GeofenceMonitor {
    /**
     * [PendingIntent] that will be registered with the underlying geofence manager.
     * Any emitted geofences will broadcast to this receiver.
     */
    val receiver: PendingIntent by lazy {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every call. It must
        // be mutable so the geofence service can add event extras. setPackage keeps the broadcast
        // inside this app.
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(GEOFENCE_UPDATE_ACTION).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )
    }

    override fun observeGeofences(request: GeofencingRequest): Flow<SessionState> =
        callbackFlow {
            // Each collector registers its own receiver for the shared action.
            // trySend drops the event instead of blocking when the channel is full or closed.
            val updateReceiver = GeofenceReceiver(this)
            // From API 33 a receiver must state its export flag. NOT_EXPORTED stops other apps
            // from sending to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    updateReceiver,
                    GEOFENCE_UPDATE_FILTER,
                    null,
                    handlerProvider.getWorkerHandler(),
                    Context.RECEIVER_NOT_EXPORTED,
                )
            } else {
                context.registerReceiver(updateReceiver, GEOFENCE_UPDATE_FILTER, null, handlerProvider.getWorkerHandler())
            }
            // Geofences are added only after the receiver is registered, so early broadcasts are
            // not missed.
            geofenceClient.addGeofences(request, receiver)
            // Removes only this request's geofences; others on the shared PendingIntent stay active.
            awaitClose {
                geofenceClient.removeGeofences(request.geofences.map { it.requestId })
                context.unregisterReceiver(updateReceiver)
            }
        }

    companion object {
        /**
         * Intent action of geofence updates.
         */
        val GEOFENCE_UPDATE_ACTION = "${GeofenceRegistrar::class.java.canonicalName}.internal.android.intent.action.GEOFENCE_UPDATE"

        /**
         * [IntentFilter] that includes the [GEOFENCE_UPDATE_ACTION] to filter geofence update intents.
         */
        val GEOFENCE_UPDATE_FILTER = IntentFilter(GEOFENCE_UPDATE_ACTION)
    }
}
