/*
 * Error callback for a flow that logs the throwable as an impact alert processing failure, tagged
 * with the collector's class name. Nothing happens after the log call.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

internal class ImpactErrorHandler(
    completion: Continuation<Any?>?
) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        CompositeLogger.logError(
            collector::class.java.simpleName,
            "Impact alert processing failure",
            emptyMap(),
            error
        )
    }
}
