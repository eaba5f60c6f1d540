/*
 * Forwards configured states downstream, except those whose transition reason is exactly "Initial
 * State". The match is exact and case-sensitive.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class StateChangeCollector constructor(val upstream: FlowCollector<ConfiguredState>): FlowCollector<ConfiguredState> {

    override suspend fun emit(value: ConfiguredState) {
        if (value.stateConfigParams.stateTransition.transitionReason != "Initial State") {
            upstream.emit(value)
        }
    }

}
