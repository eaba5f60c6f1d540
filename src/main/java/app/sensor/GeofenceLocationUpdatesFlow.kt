package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The geofence collector's manual exit check (written from its caller): each location update goes
 * through a [GeofenceExitDetector] around the last stored location, which emits the exit records.
 */
class GeofenceLocationUpdatesFlow(
    private val locations: Flow<LocationEntity>,
    private val lastLocation: SensorSample,
    private val config: GeofenceConfiguration,
    private val source: GeofenceFlowSource,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        locations.collect(GeofenceExitDetector(source, config, lastLocation, collector))
    }
}
