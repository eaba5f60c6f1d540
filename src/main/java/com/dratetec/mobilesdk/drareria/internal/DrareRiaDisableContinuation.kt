/*
 * Holds the suspended state of a call that disables DrareRia through the controller, and re-enters
 * that call on resume; the file-level suppression lets it extend ContinuationImpl, which the
 * Kotlin standard library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import concurrency.sync.Mutex
import app.sensor.DrareRiaController
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DrareRiaDisableContinuation(val controller: DrareRiaController, continuation: Continuation<Any?>?) :
    ContinuationImpl(continuation) {
    /**
     * Slots for values held across the suspension.
     */
    var savedController: DrareRiaController? = null
    var savedValue: Any? = null
    var savedState: Any? = null
    var savedMutex: Mutex? = null
    var savedEnabled: Boolean = false
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return controller.setDrareRiaEnabled(false, this)
    }
}
