/*
 * Suspend lambda whose invocation lasts until engineContext.readySignal.await() returns, holding
 * the calling coroutine there.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.CoroutineScope
import app.sensor.EngineContext

private class EngineContextAwaitLambda(
    private val engineContext: EngineContext,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        engineContext.readySignal.await()
    }
}
