/*
 * Resumes DrareRia.initialize: each resume records the result, marks the label and calls
 * initialize again, passing this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DrareRia
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ApiComponentContinuation(
    private val owner: DrareRia,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var label: Int = 0
    var result: Result<Any?>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit set, lower bits unchanged, so label 2 becomes -2147483646.
        label = label or Int.MIN_VALUE
        return owner.initialize(this)
    }
}
