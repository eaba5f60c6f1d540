/*
 * Suspend block that collects the owner's settings flow into a SensorFlowCollector built with 1
 * and the owner. It suspends until that flow completes.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorFlowCollector
import app.sensor.WorkCancelHandler
import kotlinx.coroutines.CoroutineScope

internal class RecordCollectAction(private val owner: WorkCancelHandler) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.modelDownloadTriggers.getSettings().collect(SensorFlowCollector(1, owner))
    }
}
