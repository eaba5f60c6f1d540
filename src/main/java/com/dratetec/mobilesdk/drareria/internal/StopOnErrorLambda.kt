/*
 * Acts as a flow error handler: any collection failure stops the foreground service state. The
 * collector and the error are ignored.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ForegroundServiceUpdater
import kotlinx.coroutines.flow.FlowCollector

internal class StopOnErrorLambda(
    private val controller: ForegroundServiceUpdater,
) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        controller.applyServiceState(ForegroundServiceAction.StopState)
    }
}
