/*
 * Resumes HeartbeatDataStore.loadHeartbeats: each resume saves the result, marks the label and
 * calls loadHeartbeats again with this object as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.HeartbeatDataStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FlowPipelineContinuation(
    private val owner: HeartbeatDataStore,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Slot for a HeartbeatDataStore reference; nothing in this class sets or reads it.
     */
    var flow: HeartbeatDataStore? = null
    var label: Int = 0
    var result: Result<Any?>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit, keeping lower bits: label 1 becomes -2147483647.
        label = label or Int.MIN_VALUE
        return owner.loadHeartbeats(this)
    }
}
