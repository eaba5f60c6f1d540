/*
 * For each ConfiguredState, forwards only its stateConfigParams.isEnabledInConfig flag to the
 * downstream Boolean collector.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class TripStateMapper(
    val downstream: FlowCollector<Boolean>
) : FlowCollector<ConfiguredState> {
    override suspend fun emit(value: ConfiguredState) {
        downstream.emit(
            value.stateConfigParams.isEnabledInConfig
        )
    }
}
