/*
 * Converts each recorded location from playback into a location with the mode stream's converter
 * and emits exactly one result per input.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationData
import kotlinx.coroutines.flow.FlowCollector

class RecordedLocationCollector(private val downstream: FlowCollector<Any?>, private val modeStream: ModeStreamImpl) :
    FlowCollector<RecordedLocationData> {
    override suspend fun emit(value: RecordedLocationData) {
        downstream.emit(modeStream.converter.toLocation(value))
    }
}
