/*
 * Turns Google Play services activity recognition into a Flow of ActivityResult. observeActivities
 * builds a callbackFlow that registers a non-exported broadcast receiver for the activity-update
 * action. It then asks the ActivityRecognitionClient to deliver updates through a PendingIntent
 * carrying that same action, so each matching broadcast becomes an OsActivityRecognitionResult
 * with a rising sequence number. When collection ends, the updates are removed and the receiver is
 * unregistered. A failed update request closes the flow with its exception.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.talvario.mobilesdk.zentetra.internal.util.HandlerProvider
import com.talvario.mobilesdk.zentetra.internal.util.catchAndLog
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityRecognitionResult
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import platform.BuildVersion
import time.TimeProvider2

internal class GoogleActivityWrapper(
    val context: Context,
    val handlerProvider: HandlerProvider,
    val activityRecognitionClient: ActivityRecognitionClient,
    val timeProvider: TimeProvider2,
    private val buildVersion: BuildVersion
) : ActivityRecognitionSource {

    companion object {
        /**
         * The action is prefixed with this class's canonical name so it is specific to this SDK,
         * and the filters below match it exactly.
         */
        val ACTIVITY_UPDATE_ACTION = GoogleActivityWrapper::class.java.canonicalName + ".internal.android.intent.action.ACTIVITY_UPDATE"
        val ACTIVITY_UPDATE_FILTER = IntentFilter(ACTIVITY_UPDATE_ACTION)

        val UA_UPDATE_TUPLE_ACTION = GoogleActivityWrapper::class.java.canonicalName + ".internal.android.intent.action.UA_UPDATE_TUPLE"
        val UA_TUPLE_FILTER = IntentFilter(UA_UPDATE_TUPLE_ACTION)

        val UA_TRANSITION_TUPLE_ACTION = GoogleActivityWrapper::class.java.canonicalName + ".internal.android.intent.action.UA_TRANSITION_TUPLE"
        val UA_TRANSITION_TUPLE_FILTER = IntentFilter(UA_TRANSITION_TUPLE_ACTION)
    }

    val logger = LoggerFactory.createLogger("DD.GoogleActivityWrapper")

    /**
     * setPackage limits delivery to this app's own receivers. FLAG_MUTABLE lets Play services add
     * the result extras that ActivityRecognitionResult.extractResult later reads.
     */
    @SuppressLint("WrongConstant")
    private val pendingIntent: PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0, // no request code
            Intent(ACTIVITY_UPDATE_ACTION).setPackage(context.packageName),
            PendingIntent.FLAG_MUTABLE
        )

    @SuppressLint("WrongConstant")
    private val uaPendingIntent: PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0, // no request code
            Intent(UA_UPDATE_TUPLE_ACTION).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

    @SuppressLint("WrongConstant")
    private val uaTransitionReceiver: PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0, // no request code
            Intent(UA_TRANSITION_TUPLE_ACTION).setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

    /**
     * ACTIVITY_RECOGNITION is listed only when buildVersion reports that the platform has that
     * permission. Otherwise callers get an empty list and request nothing.
     */
    override fun getRequiredPermissions() =
        if (buildVersion.supportsActivityRecognitionPermission()) listOf(android.Manifest.permission.ACTIVITY_RECOGNITION) else emptyList()

    /**
     * Any error from the callback flow, including a failed update request, is handed to
     * catchAndLog with this class's logger.
     */
    override fun observeActivities(detectionIntervalMs: Long): Flow<ActivityResult> =
        getActivityUpdatesCallbackFlow(ACTIVITY_UPDATE_FILTER, detectionIntervalMs, pendingIntent)
            .catchAndLog(logger)

    // Receives the activity broadcasts fired through the pending intent while updates are requested.
    private fun getActivityUpdatesCallbackFlow(
        intentFilter: IntentFilter,
        detectionIntervalMs: Long,
        pendingIntent: PendingIntent
    ): Flow<ActivityResult> = callbackFlow {
        // Each collection gets its own counter starting at 0, because the counter is local to this
        // callbackFlow block.
        var sequence = 0
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast without a recognition result is skipped, with no value sent and no
                // sequence number used.
                val result = ActivityRecognitionResult.extractResult(intent) ?: return
                // trySend does not suspend the receiver callback. The sequence number is taken
                // before sending, so a result the channel cannot accept still uses up its number.
                trySend(OsActivityRecognitionResult(result, sequence++))
            }
        }
        // The receiver is registered before updates are requested, so a broadcast that arrives
        // right after the request already has a receiver.
        ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // A failed request closes the channel with its exception. Collection then ends, and the
        // awaitClose block below still runs.
        activityRecognitionClient.requestActivityUpdates(detectionIntervalMs, pendingIntent)
            .addOnFailureListener { close(it) }
        // On cancellation or close, updates are stopped first and the receiver is unregistered
        // afterwards.
        awaitClose {
            activityRecognitionClient.removeActivityUpdates(pendingIntent)
            context.unregisterReceiver(receiver)
        }
    }
}
