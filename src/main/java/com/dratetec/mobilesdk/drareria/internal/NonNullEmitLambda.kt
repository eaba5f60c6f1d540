package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.CoroutineScope
import app.sensor.HeartbeatTrigger2

class NonNullEmitLambda(
    @JvmField val owner: HeartbeatTrigger2
) : suspend (CoroutineScope) -> Unit? {

    // Returns null without emitting when there is no heartbeat to send.
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val heartbeatObject = this.owner.permissionChangeHeartbeat() ?: return null
        this.owner.heartbeatFlow.emit(heartbeatObject)
        // Unit tells the caller a heartbeat was emitted, unlike the null return.
        return Unit
    }
}
