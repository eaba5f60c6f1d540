package app.sensor

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The engine's activity recognition over Play services (no file held it; written from its callers, the
 * receivers' log messages and the drive detector's wrapper): activity updates as [TimedBatch]es, transitions
 * as [EntryListSource]s, each broadcast to this app only and received on the worker handler.
 */
class GoogleActivityWrapper(
    val context: Context,
    val handlerProvider: HandlerProvider,
    val activityRecognitionClient: ActivityRecognitionClient,
) : ActivityDataSource {

    /** The only caller passes false; no initial value is emitted. */
    override fun observeStatus(onlyChanges: Boolean): Flow<EntryListSource> {
        val transitions = TRANSITION_TYPES.flatMap { type ->
            listOf(ActivityTransition.ACTIVITY_TRANSITION_ENTER, ActivityTransition.ACTIVITY_TRANSITION_EXIT).map {
                ActivityTransition.Builder().setActivityType(type).setActivityTransition(it).build()
            }
        }
        return updates(
            UA_TRANSITION_TUPLE_ACTION,
            "activity transition",
            { activityRecognitionClient.requestActivityTransitionUpdates(ActivityTransitionRequest(transitions), it) },
            { activityRecognitionClient.removeActivityTransitionUpdates(it) },
        ) { ActivityTransitionReceiver(it) }
    }

    override fun observeActivities(sinceTimestamp: Long): Flow<TimedBatch> = activityUpdates(ACTIVITY_UPDATE_ACTION, sinceTimestamp)

    override fun observeLocations(sinceTimestamp: Long): Flow<TimedBatch> = activityUpdates(UA_UPDATE_TUPLE_ACTION, sinceTimestamp)

    private fun activityUpdates(action: String, intervalMs: Long): Flow<TimedBatch> =
        updates(
            action,
            "activity",
            { activityRecognitionClient.requestActivityUpdates(intervalMs, it) },
            { activityRecognitionClient.removeActivityUpdates(it) },
        ) { ActivityUpdateReceiver(it) }

    /** Registers the receiver first, so no broadcast is missed, then requests the updates; a failed request ends the flow. */
    private fun <T : Any> updates(
        action: String,
        what: String,
        request: (PendingIntent) -> Task<Void>,
        remove: (PendingIntent) -> Unit,
        receiverFor: (SendChannel<T>) -> BroadcastReceiver,
    ): Flow<T> = callbackFlow {
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(action).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
        )
        // The engine's receivers (ActivityUpdateReceiver, ActivityTransitionReceiver) send what the broadcast carries.
        val receiver = receiverFor(this)
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(action), null, handlerProvider.getWorkerHandler(),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        request(pendingIntent).addOnFailureListener {
            CompositeLogger.logError("GoogleActivityWrapper", "Requesting $what updates failed", emptyMap(), it)
            close(it)
        }
        awaitClose {
            remove(pendingIntent)
            context.unregisterReceiver(receiver)
        }
    }

    companion object {
        val ACTIVITY_UPDATE_ACTION = GoogleActivityWrapper::class.java.canonicalName + ".internal.android.intent.action.ACTIVITY_UPDATE"
        val UA_UPDATE_TUPLE_ACTION = GoogleActivityWrapper::class.java.canonicalName + ".internal.android.intent.action.UA_UPDATE_TUPLE"
        val UA_TRANSITION_TUPLE_ACTION = GoogleActivityWrapper::class.java.canonicalName + ".internal.android.intent.action.UA_TRANSITION_TUPLE"

        /** The activity types Play services reports transitions for. */
        private val TRANSITION_TYPES = listOf(
            DetectedActivity.IN_VEHICLE, DetectedActivity.ON_BICYCLE, DetectedActivity.ON_FOOT,
            DetectedActivity.STILL, DetectedActivity.WALKING, DetectedActivity.RUNNING,
        )
    }
}
