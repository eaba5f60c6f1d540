/*
 * Resume state for drainFiles. Its public fields hold a state, a mutex, a batch processor and the
 * last result, and drainFiles can read and write them through this object. invokeSuspend stores
 * the result, sets the sign bit of labelBits and re-enters drainFiles with this.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import concurrency.sync.Mutex
import app.sensor.FileBatchProcessor
import app.sensor.TickFileUploader
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// TickFileUploader.drainFiles continuation
private class StateMachineContinuation(
    private val tickFileUploader: TickFileUploader,
    completion: Continuation<Any?>?,
    ) : ContinuationImpl(completion) {

    var state: Any? = null
    var mutex: Mutex? = null
    var batchProcessor: FileBatchProcessor? = null
    var result: Result<Any?>? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return tickFileUploader.drainFiles(this)
    }
}
