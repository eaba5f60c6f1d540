package app.sensor

import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState
import kotlinx.coroutines.flow.Flow

/**
 * Single-method interface, so a lambda can supply the event flow.
 */
public fun interface SensorEventStreamProvider {
    /**
     * Returns the flow of sensor engine events.
     * @return the flow associated with the event.
     */
    public fun getEventFlow(): Flow<DrivingState>
}
