/*
 * Carries checkReadiness's state across a suspension: a value, a lock, a controller reference, an
 * isRetry flag and the label. On resumption it stores the outcome, sets label's sign bit and calls
 * target.checkReadiness(false, this) again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DrareRiaController2
import concurrency.sync.a_2

class ReadinessCheckContinuation(
    val target: DrareRiaController2,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var value: Any? = null
    var lock: a_2? = null
    var holder: DrareRiaController2? = null
    var isRetry: Boolean = false
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return target.checkReadiness(false, this)
    }
}
