package com.dratetec.mobilesdk.drareria.internal

import app.sensor.HeartbeatTriggerCollector
import app.sensor.HeartbeatManager
import kotlinx.coroutines.CoroutineScope

class ResultFlowCollector(
    val owner: HeartbeatManager,
) {
    /**
     * Suspends until the trigger flow ends, handing each value to HeartbeatTriggerCollector.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.heartbeatTriggerSource.updates().collect(
            HeartbeatTriggerCollector(owner, scope),
        )
    }
}
