/*
 * Runs the owner's suspendAction; the CoroutineScope parameter only satisfies the function type
 * and is ignored.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EngineContext
import kotlinx.coroutines.CoroutineScope

internal class PendingCheckLambda(private val owner: EngineContext) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        owner.suspendAction.run()
    }
}
