/*
 * Forwards recorded locations tagged with stream B, and those with no stream at all, to the
 * downstream collector. Every other stream is dropped silently.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationStream
import kotlinx.coroutines.flow.FlowCollector

class LocationStreamFilter(
    val downstream: FlowCollector<RecordedLocationData?>
) : FlowCollector<RecordedLocationData> {
    override suspend fun emit(value: RecordedLocationData) {
        // Passes on locations of stream B and those without a stream
        if (value.stream == RecordedLocationStream.B || value.stream == null) {
            // Values pass through unchanged and never as null.
            downstream.emit(value)
        }
    }
}
