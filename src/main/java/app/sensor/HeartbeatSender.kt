/*
 * Declares a suspending call that takes a list of heartbeat records.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData

interface HeartbeatSender {
    suspend fun sendHeartbeats(heartbeats: List<HeartbeatData>)
}
