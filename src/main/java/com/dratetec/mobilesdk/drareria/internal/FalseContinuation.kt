/*
 * Holds the suspension state of LazyEngineHolder.setCollecting and calls it again on resumption.
 * The suppression allows subclassing ContinuationImpl, which the library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.LazyEngineHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FalseContinuation(
    private val owner: LazyEngineHolder,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * Kept in the frame between suspensions; the call below passes the literal false no matter
     * what this holds.
     */
    var flag: Boolean = false
    var result: Any? = null
    /**
     * Which suspension point was reached; after a resumption the sign bit is set, so 2 becomes
     * 0x80000002.
     */
    var label = 0

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // sign bit marks a resumption so the suspend function reuses this frame
        this.label = label or -0x80000000
        return owner.setCollecting(flag = false, completion = this)
    }
}
