/*
 * Suspends on the holder's resolveDelegate and returns its result unchanged.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.LazyEngineHolder

internal class SuspendResultContinuation(
    private val owner: LazyEngineHolder,
) {
    suspend fun invokeSuspend(): Any? = owner.resolveDelegate()
}
