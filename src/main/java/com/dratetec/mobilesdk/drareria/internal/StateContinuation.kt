/*
 * Continuation for InitAwaitSensorFlowManager.initialize: a resume stores the result, marks label
 * and re-enters initialize with false and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.sensor.InitAwaitSensorFlowManager

internal class StateContinuation(
    private val owner: InitAwaitSensorFlowManager,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * A Boolean the re-entered call can read, since it always receives false as its argument.
     */
    var flag: Boolean = false
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags a resumed call for the owner's state machine.
        this.label = this.label or Integer.MIN_VALUE
        return owner.initialize(false, this)
    }
}
