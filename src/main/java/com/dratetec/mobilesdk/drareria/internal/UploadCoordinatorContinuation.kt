/*
 * Carries a suspended UploadCoordinator.execute call, with a slot to keep a coordinator across the
 * suspension; on resume it records the result, sets the label's sign bit and calls execute again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.UploadCoordinator
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UploadCoordinatorContinuation(val coordinator: UploadCoordinator, continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    var savedCoordinator: UploadCoordinator? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return coordinator.execute(this)
    }
}
