/*
 * Pipeline stage that forwards SentToSensorFlow data to the sensor flow sink and passes every item
 * on unchanged.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SentToSensorFlow
import kotlinx.coroutines.CoroutineScope

class SensorDataSinkStage(
    coroutineScope: CoroutineScope,
    val sensorFlowDataSink: SensorFlowSink2,
) : DataProcessor<Configuration2>(coroutineScope) {
    override suspend fun process(
        state: Configuration2,
        data: BaseData,
    ): BaseData {
        // Throws ClassCastException unless the state is a ReadyState, so any other state aborts
        // processing with an exception.
        state as ReadyState
        if (data is SentToSensorFlow) {
            sensorFlowDataSink.send(data)
        }
        return data
    }
}
