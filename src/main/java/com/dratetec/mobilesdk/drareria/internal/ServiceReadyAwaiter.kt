/*
 * Flushes the engine context's buffer from a suspending entry point.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EngineContext

internal class ServiceReadyAwaiter(
    private val serviceHost: EngineContext
) {

    suspend fun run() {
        serviceHost.buffer.flush()
    }

}
