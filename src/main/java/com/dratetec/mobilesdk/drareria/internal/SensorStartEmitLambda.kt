/*
 * Emits one HardwareSensorCollectorStartData into the given collector, recording the runtime class
 * of the wrapped sensor collector and the wall-clock milliseconds its event source reports at the
 * moment of invocation.
 */
package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.collectors.model.HardwareSensorCollectorStartData
import kotlinx.coroutines.flow.FlowCollector
import app.sensor.SensorCollector

class SensorStartEmitLambda(
    @JvmField val collector2: SensorCollector
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Any?>) {
        flowCollector.emit(HardwareSensorCollectorStartData(collector2::class, collector2.eventSource.getWallClockMillis()))
    }
}
