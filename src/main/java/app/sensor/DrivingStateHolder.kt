/*
 * Keeps the latest driving state from the sensor listener in a state flow and exposes it read-only
 * as the event stream. Readiness waits for that stream's first subscriber.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import drareria.SensorDataListener

class DrivingStateHolder : SensorDataListener, SensorEventStreamProvider {

    /**
     * Starts as NOT_DRIVING until the first callback arrives; assigning a state equal to the
     * current one is not emitted again.
     */
    private val drivingState = MutableStateFlow(DrivingState.NOT_DRIVING)

    override fun getEventFlow(): Flow<DrivingState> = drivingState.asStateFlow()

    override fun onSensorData(state: DrivingState) {
        drivingState.value = state
    }

    // Ready once the manual-state collector collects the event flow (assumed from the log text).
    override suspend fun awaitReadiness(): Boolean {
        drivingState.subscriptionCount.first { it > 0 }
        return true
    }
}
