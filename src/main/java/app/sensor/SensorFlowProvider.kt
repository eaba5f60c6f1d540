/*
 * Splits sensor events posted to one shared flow into per-sensor flows. Each createFlow collector
 * sees only events whose sensor type equals sensorId, mapped through extractData with null results
 * dropped; config is not read.
 */
package app.sensor

import android.hardware.SensorEvent
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull

internal class SensorFlowProvider(
    val converter: SensorEventMapper2,
) : SensorProvider {
    /**
     * There is no replay and one buffer slot, and emitters suspend when it is full. With no
     * collectors attached, emitted events are dropped.
     */
    val sharedFlow = MutableSharedFlow<SensorEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    override fun <T> createFlow(
        sensorId: Int,
        config: FrequencyConfiguration,
        extractData: (SensorEvent) -> T
    ): Flow<T> {
        return sharedFlow
            .filter { it.sensor.type == sensorId }
            .mapNotNull { extractData(it) }
    }
}
