/*
 * Suspends on the holder's delegate.await() and returns once that call returns; the scope argument
 * is not used.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ChangeListenerHolder
import kotlinx.coroutines.CoroutineScope

internal class AwaitDelegateLambda(private val module: ChangeListenerHolder) {
    suspend operator fun invoke(scope: CoroutineScope) {
        module.delegate.await()
    }
}
