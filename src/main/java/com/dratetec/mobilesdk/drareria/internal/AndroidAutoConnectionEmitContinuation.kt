/*
 * Continuation frame for the collector's emit call. On resumption it stores the result, marks its
 * label, calls emit again with a null value and itself, and returns whatever emit returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.AndroidAutoConnectionCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class AndroidAutoConnectionEmitContinuation(
    private val owner: AndroidAutoConnectionCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * Holds the whole Result object passed on resumption, not an unwrapped value.
     */
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the call as a resumption.
        label = label or Int.MIN_VALUE
        val invoke: Any = owner.emit(null, this)
        return invoke
    }
}
