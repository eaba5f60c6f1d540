/*
 * Coroutine body that runs execute on the controller's sensorPlaybackRunner and suspends until it
 * returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DrareRiaController
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class TaskAwaitLambda(
    private val owner: DrareRiaController,
    completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.sensorPlaybackRunner.execute()
    }
}
