/*
 * Supplies location data: it asks the mode stream source for location entities under a location
 * configuration, then maps each one through LocationMapper, tagged with this class.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.CollectorFailureLogger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class LocationFlowSource(
    val dataConverter: LocationMapper,
    val locationProvider: ModeStreamSource,
    val timeProvider: TimeProvider
) : BaseSensorFlow() {

    /**
     * Any upstream error is caught and logged, and the flow then completes without emitting it.
     */
    override fun createSourceFlow(config: TupleConfiguration): Flow<*> {
        // If config is not a BaseLocationConfiguration, this cast throws before any flow is
        // created.
        val flow: Flow<LocationEntity> = locationProvider.getModeStatesFor(config as BaseLocationConfiguration)

        // catch covers errors from the upstream and from toLocationData, but not errors thrown by
        // downstream collectors.
        val mappedFlow = flow.map { dataConverter.toLocationData(it, LocationFlowSource::class) }
            .onStart { }
            .catch { CollectorFailureLogger2()(this, it) }

        return mappedFlow
    }

}
