/*
 * Carries a suspended DataUploader.initialize call; on resume it stores the result, sets the sign
 * bit of label and calls initialize again with this object, returning whatever that call yields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import sensor.DataUploader
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UploaderInitializeContinuation(val initializer: DataUploader, impl: ContinuationImpl?) :
    ContinuationImpl(impl) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        val outcome = initializer.initialize(this)
        return outcome
    }
}
