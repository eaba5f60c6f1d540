/*
 * Suspend block that calls start on the owner's startable object, ignoring the coroutine scope it
 * receives.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EngineContext
import kotlinx.coroutines.CoroutineScope

internal class StartupRunAction(private val owner: EngineContext) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.startable.start()
    }
}
