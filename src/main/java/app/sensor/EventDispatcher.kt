/*
 * Routes values from many flows through one FlowCollector. The constructor fixes a case number and
 * a target, and each emitted value is cast, together with the target, to the types that case
 * expects before acting on the target. Cases 0 to 8 each serve one kind of owner, such as session
 * clearing, sensor state, step events or trip updates, and any other number handles conversation
 * extension results. A case number paired with the wrong target or value type fails with a
 * ClassCastException at the first emission.
 */
package app.sensor

import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.OsStepCount
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.OsStepDetect
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequesterImpl
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequesterImpl
import com.talvario.mobilesdk.zentetra.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.zentetra.internal.event.Event2
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.event.SpeedEvent
import com.talvario.mobilesdk.zentetra.internal.event.StepCountEvent
import com.talvario.mobilesdk.zentetra.internal.event.StepDetectEvent
import com.talvario.mobilesdk.zentetra.internal.event.isCarConnected
import com.talvario.mobilesdk.zentetra.internal.monitors.speed.Speed
import com.talvario.mobilesdk.zentetra.internal.trip.TripUpdaterImpl
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import zendesk.messaging.android.internal.conversationscreen.conversationextension.ConversationExtensionBottomSheetFragment
import zendesk.messaging.android.internal.conversationscreen.conversationextension.d_2
import zendesk.ui.android.conversation.conversationextension.ConversationExtensionLoadingState

/**
 * FlowCollector that handles each value on [target] in the way selected by [caseIndex].
 */
class EventDispatcher(
    private val caseIndex: Int,
    private val target: Any
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The case is fixed at construction, so one instance always takes the same branch for
        // every value.
        when (caseIndex) {
            0 -> {
                // The Boolean is only checked by the cast; session data is cleared on every value
                // that reaches this branch, whatever it is.
                value as Boolean
                target as SessionDataCleaner
                val tag = target.javaClass.simpleName
                CompositeLogger.logWarning(tag, "Logout detected, clearing all data.", emptyMap(), null)
                target.clearSessionData()
            }
            1 -> {
                value as Boolean
                target as SensorStateRepository
                // Builds a fresh NoLocationState from the repository's current sensorsAvailable
                // and the emitted flag, replacing whatever state was held before.
                target._stateFlow.value = NoLocationState(target.sensorsAvailable, value)
            }
            2 -> {
                value as Int
                target as WorkCancelHandler
                // The request name embeds the emitted id, so value 42 gives a name ending in
                // Request-42, and the log below records id 42.
                target.workManager.c(
                    "com.dratetec.mobilesdk.drareria.internal.modeldownload.Request-$value"
                )
                val data = mapOf("id" to value.toString())
                CompositeLogger.logWarning(
                    WorkCancelHandler::class.java.simpleName,
                    "Cancelled model download",
                    data,
                    null
                )
            }
            3 -> {
                value as Unit
                target as PermissionPollingGate
                // Unit carries no data; each emission is only a signal to run a permission check.
                target.permissionsManager.checkPermissions()
            }
            4 -> {
                value as Tuple
                target as TupleProcessor
                // The configuration is read on every tuple, so each tuple is processed with the
                // value held at that moment.
                val config = target.stateLazy.value
                TupleProcessor.processTuple(target, value, config)
            }
            5 -> {
                value as OsStepCount
                target as StepCountRequesterImpl
                // The event time comes from the requester's time provider when the value arrives,
                // not from the step sample itself.
                val outputEvent = StepCountEvent(
                    time = target.timeProvider.toDdTime(),
                    stepCount = value
                )
                target.eventSink.send(outputEvent)
            }
            6 -> {
                value as OsStepDetect
                target as StepDetectRequesterImpl
                val outputEvent = StepDetectEvent(
                    time = target.timeProvider.toDdTime(),
                    stepDetect = value
                )
                target.eventSink.send(outputEvent)
            }
            7 -> {
                value as Event2
                target as TripUpdaterImpl
                // Only these three event types have effects; any other Event2 subtype falls
                // through the when and is ignored.
                when (value) {
                    is LocationEvent -> {
                        target.tripManager.onLocation(value)
                    }
                    is AggregateCarConnectionEvent -> {
                        if (value.isCarConnected()) {
                            target.tripManager.onVehicleActivity()
                        } else {
                            // On a car disconnection the trip manager needs a location; if none is
                            // found for the event's time, the change is dropped.
                            val location: LocationEvent? =
                                TripUpdaterImpl.findLocationAt(target, value.time)
                            if (location != null) {
                                target.tripManager.onCarConnectionChange(location)
                            }
                        }
                    }
                    is SpeedEvent -> {
                        if (value.speed == Speed.Vehicle) {
                            target.tripManager.onVehicleActivity()
                        } else {
                            // Any speed other than Vehicle is reported with the location found at
                            // the event's time, and skipped when there is none.
                            val location: LocationEvent? =
                                TripUpdaterImpl.findLocationAt(target, value.time)
                            if (location != null) {
                                target.tripManager.onSpeedChange(location)
                            }
                        }
                    }
                }
            }
            8 -> {
                // Each emission overwrites the reference's element, so it ends up holding the last
                // value emitted.
                @Suppress("UNCHECKED_CAST")
                (target as Ref.ObjectRef<Any?>).element = value
            }
            else -> (value as d_2).let {
                // Subtype b ends the emission with no effect; d_3, a_2 and c_2 pass the same item
                // to the fragment with SUCCESS, FAILED and LOADING respectively, and any other
                // subtype does nothing.
                if (it is d_2.b) return
                if (it is d_2.d_3) {
                    ConversationExtensionBottomSheetFragment.c(
                        target as ConversationExtensionBottomSheetFragment,
                        it,
                        ConversationExtensionLoadingState.SUCCESS
                    )
                } else if (it is d_2.a_2) {
                    ConversationExtensionBottomSheetFragment.c(
                        target as ConversationExtensionBottomSheetFragment,
                        it,
                        ConversationExtensionLoadingState.FAILED
                    )
                } else if (it is d_2.c_2) {
                    ConversationExtensionBottomSheetFragment.c(
                        target as ConversationExtensionBottomSheetFragment,
                        it,
                        ConversationExtensionLoadingState.LOADING
                    )
                }
            }
        }
    }
}
