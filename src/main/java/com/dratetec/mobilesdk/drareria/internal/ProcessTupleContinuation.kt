/*
 * Holds the suspension state of TupleProcessor.processTuple, a call with six inputs, and calls it
 * again on resumption. The suppression allows subclassing ContinuationImpl, which the library
 * keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple
import concurrency.sync.Mutex
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProcessTupleContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    /**
     * Five generic slots and the tuple hold values across a suspension, because locals of the
     * suspended call cannot survive it otherwise.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var fifth: Any? = null
    var tuple: Tuple? = null
    /**
     * Keeps a Mutex reference in the frame across suspension.
     */
    var source: Mutex? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.result = outcome
        // sign bit marks a resumption so the suspend function reuses this frame
        this.label = label or -0x80000000
        // Every input argument is null here, so the fields above are the only values this class
        // provides when the call resumes.
        return TupleProcessor.processTuple(
            tuple = null,
            sensorStartTimestamp = null,
            sensorEndTimestamp = null,
            sessionId = null,
            isPlayback = null,
            initStart = null,
            completion = this
        )
    }
}
