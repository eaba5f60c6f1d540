/*
 * Forwards every value of one chosen flow into the given collector through emitAll, suspending
 * while the chosen flow is being collected.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.SharedFlow
import app.sensor.GeofenceHolder
import app.sensor.SensorFlowController

class FlowMergeLambda(
    @JvmField val controller: SensorFlowController,
    @JvmField val source: SharedFlow<*>
) : suspend (FlowCollector<Any?>, GeofenceHolder?) -> Unit {

    // Emits a flow built around the holder when one is present, otherwise the source flow.
    override suspend fun invoke(flowCollector: FlowCollector<Any?>, holder: GeofenceHolder?) {
        val build: Flow<*>
        if (holder != null) {
            // The callbackFlow's producer scope is handed to StartFlowLambda together with the
            // holder, controller and source, so that producer decides what is sent.
            build = callbackFlow { StartFlowLambda(holder, controller, source)(this) }
        } else {
            build = source
        }
        flowCollector.emitAll(build)
    }
}
