package com.dratetec.mobilesdk.drareria.internal

import app.sensor.HeartbeatCollector2
import app.sensor.HeartbeatManager
import kotlinx.coroutines.CoroutineScope

class ResultFlowCollector(
    val owner: HeartbeatManager,
) {
    /**
     * Suspends until the trigger flow ends, handing each value to HeartbeatCollector2.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.heartbeatTriggerSource.updates().collect(
            HeartbeatCollector2(owner, scope),
        )
    }
}
