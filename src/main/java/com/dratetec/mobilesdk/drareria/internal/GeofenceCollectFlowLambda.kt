/*
 * Creates a new GeofenceEventCollector on every invocation, wrapping the stored source,
 * configuration and sample together with the downstream collector, and collects the session-state
 * flow into it, so the call suspends for as long as that collection runs.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.sensor.GeofenceConfiguration
import app.sensor.GeofenceEventCollector
import app.sensor.GeofenceFlowSource
import app.sensor.SensorSample
import app.sensor.SessionState

class GeofenceCollectFlowLambda(
    @JvmField val flow: Flow<SessionState>,
    @JvmField val first: GeofenceFlowSource,
    @JvmField val second: GeofenceConfiguration,
    @JvmField val third: SensorSample
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Any?>) {
        this.flow.collect(GeofenceEventCollector(this.first, this.second, this.third, flowCollector))
    }
}
