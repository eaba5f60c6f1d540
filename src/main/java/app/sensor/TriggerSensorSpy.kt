package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Wraps the trigger (significant-motion) sensor source so that every event it delivers is recorded
 * to [recorderSink] as its playback model, before the collector sees it; written from its builder
 * (`SessionFactory5`), as the other spies are.
 */
class TriggerSensorSpy(
    private val delegate: SensorSource,
    val recorderSink: PayloadSink,
    val converter: TriggerEventMapper,
) : SensorSource {
    override fun getSensorFlow(sensorType: Int): Flow<TimedEvent> =
        delegate.getSensorFlow(sensorType).onEach { recorderSink.accept(converter.toModel(it)) }
}
