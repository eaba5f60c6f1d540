/*
 * Executes the suspendable action taken from the engine context each time run is invoked.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EngineContext

internal class PendingWorkRunner(private val engine: EngineContext) {
    suspend fun run() {
        this.engine.getSuspendableAction().execute()
    }
}
