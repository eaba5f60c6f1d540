/*
 * Holds flush's state while it is suspended: a timeout, a lock, a MetricsCollector and the label.
 * On resumption it stores the outcome, sets the sign bit of label while keeping its lower bits,
 * and calls target.flush(0L, this) again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EventBatcher
import app.sensor.MetricsCollector
import concurrency.sync.a_2

class DelayContinuation(
    val target: EventBatcher,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var timeout: Long = 0L
    var lock: a_2? = null
    var state: MetricsCollector? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return target.flush(0L, this)
    }
}
