/*
 * Forwards only the isForeground flag of each configured state to the downstream collector.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class FlagCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<app.sensor.ConfiguredState> {
    override suspend fun emit(value: app.sensor.ConfiguredState) {
        downstream.emit(value.isForeground)
    }
}
