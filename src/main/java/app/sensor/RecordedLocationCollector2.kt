package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts each [RecordedLocationData] into a [MockableLocation] before forwarding it to [upstream].
 */
internal class RecordedLocationCollector(
    private val upstream: FlowCollector<MockableLocation>,
    private val recordDataConverter: ModeStreamImpl,
) : FlowCollector<RecordedLocationData> {
    /**
     * Each recorded value is converted and emitted upstream before the next one is accepted.
     */
    override suspend fun emit(value: RecordedLocationData) {
        upstream.emit(recordDataConverter.converter.toLocationData(value))
    }
}
