package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ModeStateFactory
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// On an upstream error, falls back to emitting the owner's state flow.
internal class ModeStateFallbackHandler(
    private val owner: ModeStateFactory,
) {
    suspend fun handle(
        collector: FlowCollector<Any?>,
        cause: Throwable,
    ) {
        // The cause is ignored: any error, whatever its type, switches to the owner's state flow.
        collector.emitAll(owner.stateSource.state())
    }
}
