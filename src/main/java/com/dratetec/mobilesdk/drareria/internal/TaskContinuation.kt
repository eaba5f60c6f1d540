/*
 * Resumes InitializedFlowHolder.resolveValue after a suspension. It stores the outcome in result,
 * sets the sign bit of label and calls holder.resolveValue(this) again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitializedFlowHolder

class TaskContinuation(
    val holder: InitializedFlowHolder,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return holder.resolveValue(this)
    }
}
