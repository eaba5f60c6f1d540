/*
 * Emits a sensor flow into the given collector, with the source chosen by configuration. A
 * non-null configuration builds a source flow from it, and null falls back to the buffered flow.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.sensor.BaseSensorFlow
import app.sensor.TupleConfiguration

internal class ContextFlowCollector(
    private val sensorFlow: BaseSensorFlow,
) {
    suspend operator fun invoke(
        cont: FlowCollector<Any?>,
        configuration: TupleConfiguration?,
    ) {
        val flow =
            if (configuration != null) {
                sensorFlow.createSourceFlow(configuration)
            } else {
                sensorFlow.createBufferedFlow()
            }
        // emitAll suspends until the chosen flow completes, so invoke returns only then.
        cont.emitAll(flow)
    }
}
