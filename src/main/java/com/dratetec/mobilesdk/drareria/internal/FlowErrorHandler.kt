/*
 * Whatever collector and throwable are passed, invoke only resets the handler's
 * collectorStateTracker.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.FlowCollector
import app.sensor.CollectorEventHandler

private class FlowErrorHandler(
    private val handler: CollectorEventHandler,
) {
    suspend operator fun invoke(flow: FlowCollector<Any?>, e: Throwable?) {
        handler.collectorStateTracker.reset()
    }
}
