/*
 * Resumes a suspended emit on LatestFlatCollector. It records the outcome in result, sets label's
 * sign bit and calls target.emit again with a null first argument and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.LatestFlatCollector

class LatestFlatEmitContinuation(
    val target: LatestFlatCollector,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return target.emit(null, this)
    }
}
