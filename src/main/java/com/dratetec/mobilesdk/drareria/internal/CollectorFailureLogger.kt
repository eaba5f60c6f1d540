/*
 * Logs a flow collector failure verbosely. The log tag is the collector's class name, and the
 * detail map carries the wrapping sensor flow's class name along with the throwable.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.BaseSensorFlow
import app.sensor.CompositeLogger
import kotlinx.coroutines.flow.FlowCollector

internal class CollectorFailureLogger(
    private val wrapper: BaseSensorFlow,
) {
    suspend operator fun invoke(collector: FlowCollector<*>, failure: Throwable) {
        val details = hashMapOf("collector" to wrapper::class.java.simpleName)
        val tag = collector::class.java.simpleName
        CompositeLogger.logVerbose(tag, "Collector failure", details, failure)
    }
}
