/*
 * Declares suspending storage for heartbeat records: saving a list and loading them back.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData

interface HeartbeatRepository {

    suspend fun saveHeartbeats(data: List<HeartbeatData>)

    suspend fun loadHeartbeats(): List<HeartbeatData>
}
