/*
 * Adapts a LocationData collector so that it accepts MockableLocation values and converts each one
 * on the way through.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [MockableLocation] to [LocationData] before forwarding it to [upstream].
 */
internal class LocationMappingCollector(
    private val upstream: FlowCollector<LocationData>,
    private val converter: LocationFlowSource,
) : FlowCollector<MockableLocation> {
    /**
     * Conversion and forwarding happen in the same suspend call, so each location is delivered
     * upstream before the next is accepted.
     */
    override suspend fun emit(local: MockableLocation) {
        upstream.emit(converter.dataConverter.toLocationData(local, LocationFlowSource::class))
    }
}
