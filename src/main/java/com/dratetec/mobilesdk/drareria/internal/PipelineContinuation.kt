/*
 * Holds the suspension state of SensorPipeline.run and calls run again with itself on resumption.
 * The suppression allows subclassing ContinuationImpl, which the library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorPipeline
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PipelineContinuation(
    private val owner: SensorPipeline,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    /**
     * Carries a pipeline reference through suspension, next to result and label.
     */
    var holder: SensorPipeline? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // sign bit marks a resumption so the suspend function reuses this frame
        this.label = label or -0x80000000
        return owner.run(this)
    }
}
