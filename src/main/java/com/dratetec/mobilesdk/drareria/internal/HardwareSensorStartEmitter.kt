package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TriggerSensorFlow
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HardwareSensorCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits an event with a start time to mark when the collectors started their work.
 */
internal class HardwareSensorStartEmitter(
    private val source: TriggerSensorFlow
) {

    /**
     * The start time is read when run is called, not at construction, so each call emits its own
     * timestamp. dataType is always TriggerSensorFlow.
     */
    suspend fun run(collector: FlowCollector<BaseData>) {
        collector.emit(
            HardwareSensorCollectorStartData(
                dataType = TriggerSensorFlow::class,
                collectionStartTime = source.timeProvider.getNanoTime()
            )
        )
    }

}
