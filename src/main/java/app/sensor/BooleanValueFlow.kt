/*
 * Maps each incoming configured state to its isEnabledInConfig flag and emits only that boolean
 * downstream.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class BooleanValueFlow(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) =
        downstream.emit((value as ConfiguredState).stateConfigParams.isEnabledInConfig)
}
