package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

class LocationFlowSource(
    val dataConverter: LocationMapper,
    val locationProvider: ModeStreamSource,
    val timeProvider: TimeProvider2
) : BaseSensorFlow<TupleConfiguration>() {

    /**
     * Any upstream error is caught by the empty block and the flow then completes without emitting
     * or rethrowing it.
     */
    override fun createFlow(config: TupleConfiguration): Flow<*> {
        val flow: Flow<LocationCallbackResult> = locationProvider.getLocationFlow(config)

        val mappedFlow = FlowMapper(flow, this, 4)
            .onStart { }
            .catch { }

        return mappedFlow
    }

}
