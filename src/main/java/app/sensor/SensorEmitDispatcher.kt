package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Case 2 of [EmitDispatcher], the one the sensor graph uses (`DebugStateReporter`); its other
 * cases take classes the tree lacks (`NetworkConfig`, `RecorderController`, `SensorStateStore`)
 * or another graph's (`UaRequesterImpl`).
 */
class SensorEmitDispatcher(
    val kind: Int,
    val owner: Any,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Publish the state and its transition reason
            2 -> {
                val cfgValue = value as ConfiguredState
                owner as DebugStateReporter
                val publisher = owner.debugInfoPublisher
                val pairs = arrayOf(
                    Pair("state", cfgValue.stateName),
                    Pair("transition_reason", cfgValue.stateConfigParams.stateTransition.transitionReason),
                )
                val required_: Map<String, String> = mapOf(*pairs)
                publisher.log(required_)
            }
        }
    }
}
