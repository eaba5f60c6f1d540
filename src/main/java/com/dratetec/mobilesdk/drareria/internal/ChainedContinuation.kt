/*
 * Suspending step that calls start on the owning TickUploadScheduler.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TickUploadScheduler

internal class ChainedContinuation(
    private val owner: TickUploadScheduler,
) {
    suspend fun run() {
        owner.start()
    }
}
