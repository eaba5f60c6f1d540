/*
 * Builds a Flow of values taken from sensor events by giving this factory, the sensor id, the
 * frequency setting and the extractor to SensorBufferedFlow.
 */
package app.sensor

import android.hardware.SensorEvent
import android.hardware.SensorManager
import drareria.DrareRiaEventSource
import com.dratetec.mobilesdk.drareria.internal.SensorBufferedFlow
import kotlinx.coroutines.flow.Flow

class BufferedSensorFlowFactory(
    val sensorManager: SensorManager,
    val handlerProvider: HandlerProvider,
    val sdkConfiguration: DrareRiaEventSource,
) : SensorFlowFactory {
    override fun <T> createFlow(
        sensorId: Int,
        config: FrequencyConfiguration,
        extractData: (SensorEvent) -> T,
    ): Flow<T> {
        val flow =
            SensorBufferedFlow(
                this,
                sensorId,
                config,
                extractData as (Any?) -> Any?,
            )

        // The flow builder runs SensorBufferedFlow as its block once per collector, so no sensor
        // work starts before collection; the unchecked cast restores the caller's T.
        return kotlinx.coroutines.flow.flow(flow) as Flow<T>
    }
}
