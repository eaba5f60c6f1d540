/*
 * Returns the result of the job queue's runWithRetry, called with null.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.PriorityJobQueue

internal class MultiStepContinuation(
    private val processor: PriorityJobQueue,
) {
    suspend fun invokeSuspend(): Any? = processor.runWithRetry(null)
}
