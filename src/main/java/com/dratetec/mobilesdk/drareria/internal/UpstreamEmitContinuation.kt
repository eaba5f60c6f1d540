/*
 * Calls the data store's saveHeartbeats with null, suspending until it returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.HeartbeatDataStore

internal class UpstreamEmitContinuation(
    private val owner: HeartbeatDataStore
) {

    suspend fun run() = owner.saveHeartbeats(null)

}
