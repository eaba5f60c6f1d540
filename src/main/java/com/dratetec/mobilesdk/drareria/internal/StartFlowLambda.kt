/*
 * Body of a producer for a BaseData channel. It logs the start together with params and builds one
 * delegate from params.config and a delegate created for this scope. It then launches the logger
 * and the sensor switching as two child coroutines that share that delegate, and suspends until
 * the channel closes.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger
import app.sensor.GeofenceHolder
import app.sensor.SensorFlowController
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class StartFlowLambda(
    private val params: GeofenceHolder,
    private val planner: SensorFlowController,
    private val flow: Flow<BaseData>
) {
    suspend operator fun invoke(scope: ProducerScope<BaseData>) {
        CompositeLogger.instance.log(
            scope::class.java.simpleName,
            "pabloFlow start",
            mapOf("params" to params.toString()),
            null
        )

        val delegate = planner.factory.create(params.config, planner.delegateFactory.create(scope))
        scope.launch {
            planner.startLogger(flow, scope, delegate)
        }
        scope.launch {
            delegate.switchMainSensors(params, this)
        }
        // awaitClose keeps the producer alive while both children run; on close or cancellation,
        // StopLoggingLambda gets the shared delegate and the scope.
        scope.awaitClose(
            StopLoggingLambda(
                delegate,
                scope
            )
        )
    }
}
