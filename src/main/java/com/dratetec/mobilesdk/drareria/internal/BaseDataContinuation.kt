/*
 * Resume state for CollectorHandler.handleData. invokeSuspend stores the result, then calls
 * handleData again with two null arguments and this object, whose fields handleData can then read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import sensor.CollectorHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// CollectorHandler.handleData continuation
private class BaseDataContinuation(
    private val handler: CollectorHandler,
    impl: Continuation<Any?>?,
) : ContinuationImpl(impl) {
    private var data: BaseData? = null

    // State machine
    private var result: Result<Any?>? = null
    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps the low bits of label.
        label = label or Integer.MIN_VALUE
        return handler.handleData(null, null, this)
    }
}
