/*
 * Suspending call that flushes the engine context's recording toggle.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EngineContext

class StorageFlushLambda(private val engineContext: EngineContext) {
    suspend operator fun invoke() {
        engineContext.recordingToggle.flush()
    }
}
