/*
 * Collector adapter that casts each value to RecordedLocationData and converts it with the
 * mapper's converter. It then emits the result to the wrapped collector.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationData
import kotlinx.coroutines.flow.FlowCollector

internal class LocationRecordingMapper(
    private val upstream: FlowCollector<Any?>,
    private val mapper: ModeStreamImpl
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        upstream.emit(mapper.converter.toLocationData(value as RecordedLocationData))
    }
}
