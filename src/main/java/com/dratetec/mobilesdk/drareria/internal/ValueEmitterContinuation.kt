/*
 * Holds applyState's state while it is suspended: an applier reference, a ConfiguredState and the
 * label. On resumption it stores the outcome, sets label's sign bit and calls
 * target.applyState(null, this) again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ConfiguredState
import app.sensor.PipelineStateApplier

class ValueEmitterContinuation(
    val target: PipelineStateApplier,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var holder: PipelineStateApplier? = null
    var state: ConfiguredState? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return target.applyState(null, this)
    }
}
