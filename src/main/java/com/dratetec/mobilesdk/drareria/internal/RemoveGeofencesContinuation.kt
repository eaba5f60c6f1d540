/*
 * Keeps removeGeofences2's state while it is suspended, which is a GeofenceManager reference and
 * the label. Resuming stores the outcome, sets label's sign bit and calls
 * target.removeGeofences2(this) again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.GeofenceManager

class RemoveGeofencesContinuation(
    val target: GeofenceManager,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var stateHolder: GeofenceManager? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return target.removeGeofences2(this)
    }
}
