/*
 * Resumes LazyEngineHolder.applyFilter: each resume keeps the result, flags the label and
 * re-enters applyFilter with null and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.LazyEngineHolder
import com.dratetec.mobilesdk.sensorengineinterface.internal.SensorStateSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ThrottleFlowContinuation(
    private val owner: LazyEngineHolder,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Holds a SensorStateSource reference; this class never assigns or reads it.
     */
    var source: SensorStateSource? = null
    var label: Int = 0
    var result: Result<Any?>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit only, so label 1 becomes -2147483647.
        label = label or Int.MIN_VALUE
        return owner.applyFilter(null, this)
    }
}
