/*
 * Suspending action that calls start on the startable held by the engine context.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EngineContext

internal class SensorStartupAction(
    private val owner: EngineContext,
) {
    suspend fun run() {
        owner.startable.start()
    }
}
