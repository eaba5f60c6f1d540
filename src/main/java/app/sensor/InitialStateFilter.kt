/*
 * Passes each ConfiguredState to downstream unless its state name is "Initial State"; a value of
 * any other type fails the cast.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class InitialStateFilter(
    val downstream: StateChangeForwarder,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if ((value as ConfiguredState).stateConfigParams.stateName.name != "Initial State") {
            downstream.emit(value)
        }
    }
}
