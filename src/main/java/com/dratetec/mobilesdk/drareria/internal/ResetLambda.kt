/*
 * Enqueues tick upload work on the scheduler each time it is invoked.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TickUploadScheduler

internal class ResetLambda(private val controller: TickUploadScheduler) {
    suspend operator fun invoke() {
        controller.enqueueTickUploadWork()
    }
}
