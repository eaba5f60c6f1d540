package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * The body of the playback audio-state wrapper's flow (`PlaybackAudioStateSource`): no recorded payload feeds
 * audio states, so it emits nothing (assumed, as `StateSourceDefaultBlock`).
 */
class SensorStateFlowBlock(arity: Int, completion: Continuation<*>?) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
    }
}
