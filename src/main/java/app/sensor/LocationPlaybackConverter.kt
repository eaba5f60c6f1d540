package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationStream

/** Converts location fixes to and from their recorded playback form (written from [LocationRecordMapper]). */
interface LocationPlaybackConverter {
    fun toLocationData(recordedData: RecordedLocationData): LocationEntity

    fun createRecordedLocation(location: LocationEntity, stream: RecordedLocationStream): RecordedLocationData
}
