/*
 * Resume state for SensorDataFlusher.flush. invokeSuspend keeps the result and calls the static
 * flush again, with the same flusher and this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorDataFlusher
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class FlushContinuation(
    private val flusher: SensorDataFlusher,
    impl: Continuation<Any?>?,
) : ContinuationImpl(impl) {
    private var lastFlusher: SensorDataFlusher? = null
    private var result: Result<Any?>? = null
    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Only the sign bit changes; the low bits of label are kept.
        label = label or Integer.MIN_VALUE
        return SensorDataFlusher.flush(flusher, this)
    }
}
