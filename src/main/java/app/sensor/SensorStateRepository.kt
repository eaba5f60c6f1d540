/*
 * Keeps the current NoLocationState in a StateFlow for direct reads and observers. refreshState
 * recomputes it on the primaryFlow dispatcher from sensor availability and the mock setting.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import drareria.DrareRiaEventSource

class SensorStateRepository(
    private val sdkConfiguration: DrareRiaEventSource,
    private val dispatcherProvider: DispatcherProvider,
    sensorChecker: SensorChecker
) : TripStateSource {
    /**
     * Checked once at construction; later refreshes reuse this value without querying the sensor
     * again.
     */
    val sensorsAvailable = sensorChecker.hasSensorType17()
    /**
     * Before the first refresh, the state reflects only sensor presence and ignores mocking.
     */
    private val stateFlow = MutableStateFlow(
        NoLocationState(
            sensorsAvailable,
            false
        )
    )

    override fun getState(): NoLocationState {
        return stateFlow.value
    }

    override suspend fun refreshState() {
        withContext(dispatcherProvider.primaryFlow) {
            val isMockEnabled = sdkConfiguration.isMockEnabled()
            // The first flag is true only when the sensor exists and mocking is off; the second
            // flag is always false.
            val updatedState = NoLocationState(
                sensorsAvailable && !isMockEnabled,
                false
            )
            stateFlow.value = updatedState
        }
    }

    override fun observeState(): Flow<NoLocationState> {
        return stateFlow.asStateFlow()
    }
}
