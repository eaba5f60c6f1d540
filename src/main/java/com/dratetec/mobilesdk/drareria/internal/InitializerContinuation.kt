/*
 * Holds the suspension state of InitAwaitHeartbeatUploader.execute and calls execute again with
 * itself on resumption. The suppression allows subclassing ContinuationImpl, which the library
 * keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitAwaitHeartbeatUploader
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class InitializerContinuation(
    private val owner: InitAwaitHeartbeatUploader,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    /**
     * Starts at 0; after a resumption the sign bit is set, so 1 becomes 0x80000001.
     */
    var label = 0

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // sign bit marks a resumption so the suspend function reuses this frame
        this.label = label or -0x80000000
        return owner.execute(this)
    }
}
