package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * The body of the playback screen-state wrapper's flow (`TimedFlowProvider`): no recorded payload
 * feeds screen states, so it emits nothing (assumed, as `StateSourceDefaultBlock`).
 */
class ScreenStateFlowBlock(arity: Int, completion: Continuation<*>?) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
    }
}
