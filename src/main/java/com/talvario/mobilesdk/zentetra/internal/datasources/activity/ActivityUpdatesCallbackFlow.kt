/*
 * Bridges activity-recognition broadcasts into a producer coroutine. A non-exported receiver, run
 * on a handler from the wrapper, turns each broadcast that carries a recognition result into an
 * OsActivityRecognitionResult with a sequence number and sends it to the channel. Updates are
 * requested through the pending intent after the receiver is registered. Both are torn down when
 * the channel closes.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.tasks.TaskExecutors
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logging.logSendFailure

internal suspend fun ProducerScope<OsActivityRecognitionResult>.streamActivityUpdates(
    wrapper: GoogleActivityWrapper,
    intentFilter: IntentFilter,
    minimalIntervalInMillis: Long,
    callbackPendingIntent: PendingIntent
) {
    // trySend does not suspend, so it can be called from onReceive; if a send fails, for example
    // on a closed channel, it is only logged and the result is dropped.
    val callbackFlowReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                val result = ActivityRecognitionResult.extractResult(intent)
                // Intents without a recognition result are ignored.
                if (result != null)
                    trySend(
                        OsActivityRecognitionResult(
                            result,
                            sequenceNumber = wrapper.timeProvider.nextSequence()
                        )
                    ).logSendFailure(wrapper.logger, "getActivityUpdatesCallbackFlow")
            }
        }
    }
    // Registering first means a receiver already exists when broadcasts start after the request
    // below.
    ContextCompat.registerReceiver(
        wrapper.context,
        callbackFlowReceiver,
        intentFilter,
        null,
        wrapper.handlerProvider.createHandler(),
        ContextCompat.RECEIVER_NOT_EXPORTED
    )
    // The wrapper gets this scope along with the request outcome, so the flow keeps running unless
    // the wrapper closes it.
    wrapper.activityRecognitionClient.requestActivityUpdates(minimalIntervalInMillis, callbackPendingIntent)
        .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { wrapper.onActivityUpdatesRequested(this) }
        .addOnFailureListener { exception -> wrapper.onActivityUpdatesRequestFailed(this, exception) }
    // Suspends until the collector cancels or the channel closes, then unregisters the receiver
    // and removes updates; a removal failure is passed to the wrapper.
    awaitClose {
        wrapper.context.unregisterReceiver(callbackFlowReceiver)
        wrapper.activityRecognitionClient.removeActivityUpdates(callbackPendingIntent)
            .addOnFailureListener { exception -> wrapper.onRemoveActivityUpdatesFailed(exception) }
    }
}
