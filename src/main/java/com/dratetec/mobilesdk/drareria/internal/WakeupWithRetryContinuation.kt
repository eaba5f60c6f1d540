/*
 * Holds the suspension state of ActivityTransitionManager.wakeupWithRetry and calls it again on
 * resumption. The suppression allows subclassing ContinuationImpl, which the library keeps
 * internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ActivityTransitionManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class WakeupWithRetryContinuation(
    private val manager: ActivityTransitionManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * Keeps a manager reference in the frame across suspension.
     */
    var holder: ActivityTransitionManager? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // sign bit marks a resumption so the suspend function reuses this frame
        this.label = label or -0x80000000
        // The call goes through the static wakeupWithRetry, with the manager given at construction
        // as its first argument, the literal false, and this object as continuation.
        return ActivityTransitionManager.wakeupWithRetry(manager, false, this)
    }
}
