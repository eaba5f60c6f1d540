/*
 * Suspend lambda whose invocation lasts until controller.modelDownloadScheduler.stopAndAwait()
 * returns, so later steps run only after that call.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.CoroutineScope
import app.sensor.DrareRiaController

private class SchedulerStopLambda(
    private val controller: DrareRiaController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.modelDownloadScheduler.stopAndAwait()
    }
}
