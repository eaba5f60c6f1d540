/*
 * Resume state for fetchTripPercentage. invokeSuspend stores the whole Result object in the
 * Any?-typed result field, sets the sign bit of labelBits while keeping its low bits, and calls
 * fetchTripPercentage again with this.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.RawModeConfigurator
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// RawModeConfigurator.fetchTripPercentage continuation
private class TripPercentageContinuation(
    private val rawModeConfigurator: RawModeConfigurator,
    impl: Continuation<Any?>?,
) : ContinuationImpl(impl) {
    private var result: Any? = null
    private var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Integer.MIN_VALUE
        return rawModeConfigurator.fetchTripPercentage(this)
    }
}
