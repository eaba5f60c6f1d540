package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards, for each emitted [ConfiguredState], whether driving data collection
 * is enabled in its collector configurations.
 */
class SensorDataFilter(
    private val delegate: FlowCollector<Boolean?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a ConfiguredState throws ClassCastException.
        val hasData = ((value as ConfiguredState).isDriving)
        delegate.emit(hasData)
    }
}
