/*
 * Emits the literal string "heartbeat" into the given collector on each call and suspends for as
 * long as the collector's emit does.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

internal class HeartbeatEmitLambda(
    private val collector: FlowCollector<String>,
    completion: Continuation<Any?>?
) : suspend () -> Unit {

    override suspend fun invoke() {
        collector.emit("heartbeat")
    }
}
