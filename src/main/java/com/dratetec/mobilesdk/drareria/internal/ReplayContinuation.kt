/*
 * Continuation for InitAwaitCrashPredictionSource.get: on each resume it stores the result, marks
 * label and calls get on the owner again, passing only this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.sensor.InitAwaitCrashPredictionSource

internal class ReplayContinuation(
    private val owner: InitAwaitCrashPredictionSource,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * Defaults to Result.success(null) before any resume delivers a value.
     */
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags a resumed call for the owner's state machine.
        this.label = this.label or Integer.MIN_VALUE
        return owner.get(this)
    }
}
