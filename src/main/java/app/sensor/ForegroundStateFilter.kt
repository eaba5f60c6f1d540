/*
 * Forwards each recorded location to the downstream collector unchanged when its stream matches,
 * and drops the rest without error. A location whose stream is null is dropped here too.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationStream
import kotlinx.coroutines.flow.FlowCollector

class ForegroundStateFilter(
    val downstream: FlowCollector<RecordedLocationData?>
) : FlowCollector<RecordedLocationData> {
    override suspend fun emit(value: RecordedLocationData) {
        // Passes on only locations of stream C
        if (value.stream == RecordedLocationStream.C) {
            downstream.emit(value)
        }
    }
}
