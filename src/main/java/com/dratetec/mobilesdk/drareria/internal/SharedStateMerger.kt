/*
 * Shares one upstream collection between two consumers and merges what they emit.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import app.sensor.StateTimeoutCollector

class SharedStateMerger(val collector: StateTimeoutCollector) : Function1<Flow<Any?>, Flow<Any?>> {
    override operator fun invoke(upstream: Flow<Any?>): Flow<Any?> {
        // Replay 0 means late subscribers get only new values.
        val shared = upstream.shareIn(collector.scope, SharingStarted.Companion.a(3, 0L), 0)

        // transformLatest restarts StateFlowTransform, which receives the shared flow, on every
        // new state.
        return merge(
            shared,
            collector.stateFlow.transformLatest(StateFlowTransform(null, collector, shared))
        )
    }
}
