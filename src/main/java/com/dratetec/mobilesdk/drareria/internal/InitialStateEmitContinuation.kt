/*
 * Carries a suspended InitialStateFilter.emit call and re-enters it on resume, passing a null
 * value and this object; the suppression lets it extend the library-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitialStateFilter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class InitialStateEmitContinuation(val filter: InitialStateFilter, continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return filter.emit(null, this)
    }
}
