/*
 * Carries a suspended InitAwaitRequestProcessor.process call, with a slot for the pending
 * ModelSaveRequest, and calls process again with this object on resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitAwaitRequestProcessor
import app.sensor.ModelSaveRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ModelSaveContinuation(val initializer: InitAwaitRequestProcessor, continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    var savedRequest: ModelSaveRequest? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the low bits, so label 1 becomes -2147483647.
        this.label = this.label or Integer.MIN_VALUE
        return initializer.process(null, this)
    }
}
