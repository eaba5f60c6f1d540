/*
 * Continuation frame for the runner's createInitializedValue call. On resumption it records the
 * Result, sets the label's sign bit and calls createInitializedValue again with itself, then
 * passes back what that call returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitializerRunner
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class SuspendOwnerContinuation(
    private val owner: InitializerRunner,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the call as a resumption.
        label = label or Int.MIN_VALUE
        val invoke: Any = owner.createInitializedValue(this)
        return invoke
    }
}
