/*
 * Keeps the current sensor state in a StateFlow. Sensor availability is checked once at
 * construction and stays fixed, while setEnabled replaces the foreground flag, which starts as
 * false. Observers receive the flow itself, and getState reads its latest value.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import drareria.SensorState

internal class SensorStateHolder(
    sensorChecker: SensorChecker,
    internalConfig: EngineConfiguration,
) : ForegroundStateSource {

    private val sensorEnabled = sensorChecker.isSensorAvailable()
    private val state: MutableStateFlow<SensorState> = MutableStateFlow(SensorState(sensorEnabled, false))

    override suspend fun setEnabled(isInForeground: Boolean) {
        val newState: SensorState = SensorState(sensorEnabled, isInForeground)
        state.value = newState
    }

    override fun observeState(): Flow<SensorState> {
        return state
    }

    override fun getState(): SensorState {
        return state.value
    }
}
