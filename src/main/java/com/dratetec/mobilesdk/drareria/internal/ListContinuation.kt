/*
 * Continuation for FileRetentionFilter.enforceMaxCount: each resume saves the result, marks label
 * and calls enforceMaxCount again with this object, passing null for the other argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.sensor.FileRetentionFilter

internal class ListContinuation(
    private val owner: FileRetentionFilter,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * A field the resumed call can read, since its first argument arrives as null.
     */
    var items: List<*>? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags a resumed call for the owner's state machine.
        this.label = this.label or Integer.MIN_VALUE
        return owner.enforceMaxCount(null, this)
    }
}
