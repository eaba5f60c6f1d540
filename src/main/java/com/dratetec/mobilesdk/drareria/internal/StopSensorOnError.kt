/*
 * Completion or error callback for a flow that sets the processor's filter engine rate to 0,
 * whether or not a throwable is present.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TupleProcessor
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

internal class StopSensorOnError(
    private val host: TupleProcessor,
    completion: Continuation<Any?>? = null
) : suspend (FlowCollector<*>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable?) {
        host.filterEngine.setRate(0)
    }
}
