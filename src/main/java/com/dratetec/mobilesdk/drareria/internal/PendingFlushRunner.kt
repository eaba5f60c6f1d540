/*
 * Stops the engine context's pending flusher and suspends until stopAndAwait returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EngineContext

internal class PendingFlushRunner(
    private val context: EngineContext
) {
    suspend operator fun invoke() {
        context.pendingFlusher.stopAndAwait()
    }
}
