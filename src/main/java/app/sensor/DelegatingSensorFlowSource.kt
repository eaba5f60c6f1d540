package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class DelegatingSensorFlowSource(
    private val delegate: ActivityDataSource,
    private val recorderSink: RecorderSink,
    private val converter: SensorConverter,
) : ActivityDataSource {
    
    /**
     * Status and locations pass straight through without touching the sink.
     */
    override fun observeStatus(includeBackground: Boolean): Flow<SensorStatus> {
        return delegate.observeStatus(includeBackground)
    }

    override fun observeLocations(minIntervalMs: Long): Flow<LocationSample> {
        return delegate.observeLocations(minIntervalMs)
    }

    /**
     * Samples pass unchanged; the sink gets activity before frequency, and only while this flow is
     * collected.
     */
    override fun observeActivities(minIntervalMs: Long): Flow<ActivitySample> {
        return delegate.observeActivities(minIntervalMs).onEach { sample->
            recorderSink.updateActivity(sample.activity)
            recorderSink.updateFrequency(sample.frequencyHz)
        }
    }

}
