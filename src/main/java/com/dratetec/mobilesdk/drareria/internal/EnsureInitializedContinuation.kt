/*
 * Continuation for InitializerWrapper.ensureInitialized: on each resume it records the result,
 * marks label and re-enters ensureInitialized with itself so the owner can continue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.sensor.InitializerWrapper

internal class EnsureInitializedContinuation(
    private val owner: InitializerWrapper,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * Holds Result.success(null) until the first resume replaces it.
     */
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags a resumed call for the owner's state machine.
        this.label = this.label or Integer.MIN_VALUE
        return owner.ensureInitialized(this)
    }
}
