/*
 * Holds the suspension state of HeartbeatManager.createAndStoreHeartbeat and calls it again with a
 * null argument on resumption. The suppression allows subclassing ContinuationImpl, which the
 * library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.HeartbeatManager
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class HeartbeatStoreContinuation(
    private val owner: HeartbeatManager,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    /**
     * Keeps a manager reference in the frame across suspension.
     */
    var holder: HeartbeatManager? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // sign bit marks a resumption so the suspend function reuses this frame
        this.label = label or -0x80000000
        return owner.createAndStoreHeartbeat(null, this)
    }
}
