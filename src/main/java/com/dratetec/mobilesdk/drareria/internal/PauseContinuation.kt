/*
 * Holds pause's state while it is suspended: a TickUploadScheduler reference, a lock and the
 * label. Resuming stores the outcome, sets label's sign bit and calls target.pause(this) again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TickUploadScheduler
import concurrency.sync.a_2

class PauseContinuation(
    val target: TickUploadScheduler,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var state: TickUploadScheduler? = null
    var lock: a_2? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return target.pause(this)
    }
}
