package app.sensor

import android.hardware.SensorManager
import drareria.DrareRiaEventSource
import com.dratetec.mobilesdk.drareria.internal.SensorBufferedFlow
import kotlinx.coroutines.flow.Flow

class SensorFlowFactory3(
    val sensorManager: SensorManager,
    val handlerProvider: HandlerProvider,
    val sdkConfiguration: DrareRiaEventSource,
) : SensorFlowFactory {
    /**
     * The element type is nullable because extractData may return null for an event, and such
     * nulls are passed through.
     */
    override fun createFlow(
        sensorId: Int,
        config: FrequencyConfiguration,
        extractData: (SensorEvent?) -> SensorData<DoubleArray>?,
    ): Flow<SensorData<DoubleArray>?> {
        val flow =
            SensorBufferedFlow(
                this,
                sensorId,
                config,
                extractData,
                null,
            )

        return kotlinx.coroutines.flow.flow(flow)
    }
}
