/*
 * Resumes a suspended CallStateCollector.emit call: each resume stores the result and re-enters
 * emit with null and itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CallStateCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CallStateEmitContinuation(
    private val sink: CallStateCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Result<Any?>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the sign bit changes; label 3 becomes -2147483645.
        label = label or Int.MIN_VALUE
        return sink.emit(null, this)
    }
}
