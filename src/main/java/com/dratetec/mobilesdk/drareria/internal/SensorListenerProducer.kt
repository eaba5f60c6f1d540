/*
 * Registers an ImpactEventListener bound to the producer scope on the engine's filter engine. It
 * then keeps the producer suspended until its channel closes, at which point FilterEngineResetter
 * runs.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ImpactManager
import app.sensor.CompositeLogger
import app.sensor.ImpactEventListener
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class SensorListenerProducer(
    private val engine: ImpactManager
) {

    suspend fun run(producer: ProducerScope<Any?>) {
        // A failed registration is logged at verbose level and swallowed, so the producer still
        // reaches awaitClose instead of failing.
        try {
            engine.filterEngine.setListeners(
                null,
                ImpactEventListener(producer)
            )
        } catch (t: Throwable) {
            CompositeLogger.logVerbose(
                tag = producer::class.java.simpleName,
                message = "Filter Engine set event listener failed",
                throwable = t
            )
        }
        // awaitClose suspends until the channel is closed or the scope is cancelled, then invokes
        // the resetter block.
        producer.awaitClose(FilterEngineResetter(engine, producer))
    }

}
