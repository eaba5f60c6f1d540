/*
 * Coroutine body that calls tick once on the engine context's ticker.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EngineContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

internal class ServiceStartLambda(
    private val owner: EngineContext,
    completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.ticker.tick()
    }
}
