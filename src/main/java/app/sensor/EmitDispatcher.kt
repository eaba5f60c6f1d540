package app.sensor

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.ActivityResult
import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequesterImpl
import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.util.BackoffFlows
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that handles each emitted value according to [kind],
 * forwarding it to [owner].
 */
class EmitDispatcher(
    val kind: Int,
    val owner: Any,
) : FlowCollector<Any?> {
    /**
     * Every branch casts value and owner without checks, so a kind paired with the wrong owner or
     * value type throws ClassCastException here. Any kind outside 0 to 6 falls through to the
     * activity-result branch.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Log Google Play Services state changes
            0 -> {
                val named = value as NamedValue
                val fields: Map<String, kotlin.Any?> = mapOf("state" to named.name)
                val tag: String = (owner as NetworkConfig).javaClass.simpleName
                val message: String = "Google Play Services state changed"
                CompositeLogger.logWarning(tag, message, fields, null)
            }
            // Hand the received config to the recorder controller
            1 -> {
                owner as RecorderController
                val action: RecorderConfig = value as RecorderConfig
                owner.addListener(action)
            }
            // Publish the state and its transition reason
            2 -> {
                val cfgValue = value as ConfiguredState
                owner as DebugStateReporter
                val publisher = owner.debugInfoPublisher
                val pairs = arrayOf(
                    Pair("state", cfgValue.stateName),
                    Pair("transition_reason", cfgValue.stateConfigParams.stateTransition.reason),
                )
                val required_: Map<String, String> = mapOf(*pairs)
                publisher.log(required_)
            }
            // Pass the changed sensor set on
            3 -> {
                value as Set<*>
                owner as SensorTypeEmitter
                owner.sensorFlowWrapper.onSensorsChanged(value)
            }
            // Send the data to the channel
            4 -> {
                owner as SendChannel<BaseData>
                val pv: BaseData = value as BaseData
                // send suspends while the channel buffer is full, which holds back the upstream
                // flow. It throws if the channel is closed.
                owner.send(pv)
            }
            // Apply the config change when a new map arrives
            5 -> {
                // The map's contents are never read. Only its arrival triggers applyConfigChange.
                value as Map<String, kotlin.Any>
                owner as DrareRiaController2
                owner.applyConfigChange()
            }
            // Store the latest state
            6 -> {
                value as SensorState
                owner as SensorStateStore
                // Each state overwrites the previous one, so only the latest value is kept.
                owner.state.value = value
            }
            // Wrap the activity result in a timestamped event
            else -> {
                val ur: ActivityResult = value as ActivityResult
                owner as UaRequesterImpl
                val ev = ActivityEvent(BackoffFlows.currentTime(owner.timeProvider), ur)
                owner.eventSink.publish(ev)
            }
        }
    }
}
