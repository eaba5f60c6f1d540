package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData

interface HeartbeatUploader3 {
    /**
     * Suspending call, so callers must run it from a coroutine.
     */
    suspend fun sendHeartbeats(heartbeats: List<HeartbeatData>)
}
