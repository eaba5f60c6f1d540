/*
 * Suspend block that calls execute on the owner's action, ignoring the coroutine scope it is
 * given.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EngineContext
import kotlinx.coroutines.CoroutineScope

internal class ActionRunAction(private val owner: EngineContext) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.action.execute()
    }
}
