/*
 * Holds the suspension state of BooleanFlagMapper.emit and calls emit again when resumed. The
 * file-level suppression is what allows this class to subclass ContinuationImpl, which the
 * standard library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.BooleanFlagMapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class BooleanFlagEmitContinuation(
    private val owner: BooleanFlagMapper,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * Outcome delivered at the last resumption, stored before emit is called again.
     */
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // sign bit marks a resumption so the suspend function reuses this frame
        this.label = label or -0x80000000
        // Calls emit again with a null value and this object as continuation, so result and label
        // are the state this class hands back.
        return owner.emit(null, this)
    }
}
