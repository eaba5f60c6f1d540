/*
 * Keeps insertStateData's state across a suspension, which is an owner reference and the label.
 * Resuming stores the outcome, sets label's sign bit and calls target.insertStateData(null, this)
 * again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.StateDataInserter

class InsertStateContinuation(
    val target: StateDataInserter,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var owner: StateDataInserter? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return target.insertStateData(null, this)
    }
}
