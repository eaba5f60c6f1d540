/*
 * Turns an activity-transition broadcast intent into UatEvent objects on the event sink.
 * handleTransitionIntent extracts the transition result, wraps each transition with a receive
 * timestamp, then logs and emits them one by one in the order the result lists them. A null
 * intent, or an intent that carries no transition result, produces no events.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.uat

import android.content.Intent
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.activityTypeName
import com.talvario.mobilesdk.zentetra.internal.event.EventListener
import com.talvario.mobilesdk.zentetra.internal.event.UatEvent
import com.talvario.mobilesdk.zentetra.internal.statemachine.loggingAgeFormatter
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionResult
import time.TimeProvider

/**
 * Sends updates from the passed in intent into the event queue.
 */
class ActivityTransitionReceiver(
    private val timeProvider: TimeProvider,
    private val eventSink: EventListener,
) {

    val logger = LoggerFactory.createLogger("DD.UatReceiver")

    fun handleTransitionIntent(intent: Intent?) {
        if (intent != null) {
            val result = ActivityTransitionResult.extractResult(intent)
            if (result != null) {

                // Each transition is stamped with its own timeProvider.nanos() reading, taken at
                // receipt. The event's own timing is not used, and the later age is measured from
                // this stamp.
                val transitions = result.transitionEvents.map {
                    UatTransition(
                        it,
                        timeProvider.nanos()
                    )
                }

                // The time is read once per intent, so every UatEvent from one batch shares the
                // same currentTime, even though the nanos stamps differ.
                val currentTime = timeProvider.toDdTime()
                for (uatTransition in transitions) {
                    val activityTransitionEvent = uatTransition.event
                    val transitionType = activityTransitionEvent.transitionType
                    // Transition types other than enter and exit are logged as "?" and still
                    // emitted, not dropped.
                    val transitionLabel = when (transitionType) {
                        ActivityTransition.ACTIVITY_TRANSITION_ENTER -> "ENTER"
                        ActivityTransition.ACTIVITY_TRANSITION_EXIT -> "EXIT"
                        else -> "?"
                    }

                    val activityType = activityTypeName(activityTransitionEvent.activityType)
                    val age = loggingAgeFormatter.formatElapsedSince(uatTransition.timestamp)
                    logger.warn(
                        "Received Uat event",
                        mapOf(
                                "transitionType" to transitionLabel,
                                "activityType" to activityType,
                                "age" to age
                        )
                    )
                    // The event carries both the batch time and the UatTransition with its
                    // per-transition nanos stamp.
                    eventSink.onEvent(UatEvent(currentTime, uatTransition))
                }
            }
        }
    }
}
