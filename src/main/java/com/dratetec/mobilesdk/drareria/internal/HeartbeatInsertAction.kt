/*
 * Stores one heartbeat record through the DAO reached from the manager's heartbeatLazy value. It
 * then logs the insert with the heartbeat's reason, tagged with the calling scope's class name.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger
import app.sensor.HeartbeatManager
import com.dratetec.mobilesdk.drareria.internal.collectors.model.HeartbeatData
import kotlinx.coroutines.CoroutineScope

internal class HeartbeatInsertAction(
    private val database: HeartbeatManager,
    private val heartbeat: HeartbeatData
) {

    fun run(collector: CoroutineScope) {
        database.heartbeatLazy.value.heartbeatDao().addHeartbeats(heartbeat)

        // The log runs only after addHeartbeats returns, so an insert that throws leaves no log
        // entry.
        CompositeLogger.logError(
            tag = collector::class.java.simpleName,
            message = "Heartbeat data inserted.",
            extra = hashMapOf("reason" to heartbeat.reason)
        )
    }

}
