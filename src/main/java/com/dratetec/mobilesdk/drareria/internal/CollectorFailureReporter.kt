/*
 * Handles a failed flow emission by logging at verbose level. The collector's simple class name is
 * used both as the tag and as the "collector" map entry, and the failure is attached.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger
import kotlinx.coroutines.flow.FlowCollector

internal class CollectorFailureReporter : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, failure: Throwable) {
        val simpleName: String = collector.javaClass.simpleName
        val mapOf: Map<String, String> = hashMapOf("collector" to simpleName)
        val simpleName2: String = collector.javaClass.simpleName
        CompositeLogger.logVerbose(simpleName2, "Collector emission failure", mapOf, failure)
    }
}
