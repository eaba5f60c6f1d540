/*
 * Continuation object that lets UploadPointsMapper.shouldForceUpload resume after suspending: each
 * resume stores the delivered result, marks label and re-enters that function with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.sensor.UploadPointsMapper

internal class BatchContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var items: List<*>? = null
    var count: Int = 0
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags a resumed call for the owner's state machine.
        this.label = this.label or Integer.MIN_VALUE
        // Both other arguments are null, so the re-entered call can only continue from state kept
        // here.
        return UploadPointsMapper.shouldForceUpload(null, null, this)
    }
}
