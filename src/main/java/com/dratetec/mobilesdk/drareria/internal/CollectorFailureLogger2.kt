/*
 * Logs a flow collector's failure at verbose level, tagged with the collector's simple class name,
 * which is also sent as the "collector" entry, and with the cause attached.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger
import kotlinx.coroutines.flow.FlowCollector

class CollectorFailureLogger2 {
    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable) {
        CompositeLogger.logVerbose(
            collector::class.java.simpleName,
            "Collector failure",
            hashMapOf("collector" to collector::class.java.simpleName),
            cause,
        )
    }
}
