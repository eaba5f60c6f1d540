/*
 * Continuation through which UploadScheduler.waitIfSmall resumes: invokeSuspend keeps the
 * delivered result, marks label and calls waitIfSmall on the owner again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import concurrency.sync.a_2
import app.sensor.UploadScheduler

internal class DelegatingRetryContinuation(
    private val owner: UploadScheduler,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var sender: UploadScheduler? = null
    var mutex: a_2? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags a resumed call for the owner's state machine.
        this.label = this.label or Integer.MIN_VALUE
        // The owner gets no other argument, so whatever it needs after resuming must come from
        // this object's fields.
        return owner.waitIfSmall(this)
    }
}
