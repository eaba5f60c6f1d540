/*
 * Continuation for MetadataDecoder.repeatWithDelay: each resume saves the result, marks label and
 * re-enters repeatWithDelay with this object, passing zeros and null for the other arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.sensor.MetadataDecoder

internal class TimedRetryContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    /**
     * delay and block are fields the re-entered call can read, since its own arguments arrive as
     * zeros and null.
     */
    var delay: Long = 0
    var block: Function1<*, *>? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags a resumed call for the owner's state machine.
        this.label = this.label or Integer.MIN_VALUE
        return MetadataDecoder.repeatWithDelay(0L, 0L, null, this)
    }
}
