package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/** The default body of a collector's buffered flow: a collector that buffers nothing emits nothing. */
class StateSourceDefaultBlock(arity: Int, completion: Continuation<*>?) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
    }
}
