package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class DelegatingSensorFlowSource(
    private val delegate: ActivityDataSource,
    private val recorderSink: PayloadSink,
    private val converter: SensorConverter,
) : ActivityDataSource {
    
    /**
     * Status and locations pass straight through without touching the sink.
     */
    override fun observeStatus(includeBackground: Boolean): Flow<EntryListSource> {
        return delegate.observeStatus(includeBackground)
    }

    override fun observeLocations(minIntervalMs: Long): Flow<TimedBatch> {
        return delegate.observeLocations(minIntervalMs)
    }

    /**
     * Samples pass unchanged; the sink gets each one's recorded form first, and only while this flow is
     * collected.
     */
    override fun observeActivities(minIntervalMs: Long): Flow<TimedBatch> {
        return delegate.observeActivities(minIntervalMs).onEach { sample->
            recorderSink.accept(converter.toRecorded(sample))
        }
    }

}
