/*
 * Holds the suspension state of HeartbeatUploadScheduler.stop and calls stop again with itself on
 * resumption. The suppression allows subclassing ContinuationImpl, which the library keeps
 * internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.HeartbeatUploadScheduler
import concurrency.sync.Mutex
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class UploadStopContinuation(
    private val owner: HeartbeatUploadScheduler,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var holder: HeartbeatUploadScheduler? = null
    /**
     * Keeps a Mutex reference in the frame across suspension, along with the scheduler held in
     * holder.
     */
    var source: Mutex? = null
    var result: Any? = null
    /**
     * Starts at 0; after a resumption the sign bit is set, so 3 becomes 0x80000003.
     */
    var label = 0

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // sign bit marks a resumption so the suspend function reuses this frame
        this.label = label or -0x80000000
        return owner.stop(this)
    }
}
