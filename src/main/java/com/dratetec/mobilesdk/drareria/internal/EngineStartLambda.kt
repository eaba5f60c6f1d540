/*
 * Flushes the owner's logSink when invoked; the scope argument is not used.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EngineContext
import kotlinx.coroutines.CoroutineScope

internal class EngineStartLambda(private val owner: EngineContext) {
    suspend operator fun invoke(scope: CoroutineScope) {
        owner.logSink.flush()
    }
}
