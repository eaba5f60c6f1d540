/*
 * Casts each emitted value to RecordingConditions, runs it through
 * mapper.modeConfigurator.configure and emits the result downstream. Any other value, null
 * included, makes the cast throw.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class ModeConfiguringCollector(
    private val downstream: FlowCollector<Any?>,
    private val mapper: RecordingModeController
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val value = value as RecordingConditions
        val configured = mapper.modeConfigurator.configure(value)
        downstream.emit(configured)
    }
}
