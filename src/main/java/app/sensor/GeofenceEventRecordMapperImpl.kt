/*
 * Builds the recorded form by copying count, status and isActive and by converting segments and
 * location. The reverse direction returns the recorded object itself.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedGeofenceData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedGeofencingEventData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationStream

internal class GeofenceEventRecordMapperImpl(
    private val recordedLocationConverter: LocationPlaybackConverter
) : GeofenceEventRecordMapper {
    override fun toRecorded(event: SessionState): RecordedGeofencingEventData {
        // Segments keep only their labels, and a null segment list stays null.
        val geofences = event.segments?.map { geofence ->
            RecordedGeofenceData(geofence.label())
        }
        // Recorded locations are tagged with stream B.
        val location = event.location?.let {
            recordedLocationConverter.createRecordedLocation(
                it,
                RecordedLocationStream.B
            )
        }
        return RecordedGeofencingEventData(
            event.count,
            location,
            geofences,
            event.status,
            event.isActive
        )
    }

    override fun fromRecorded(recordedData: RecordedGeofencingEventData): SessionState {
        // RecordedGeofencingEventData is itself a SessionState, so it is returned unchanged.
        return recordedData
    }
}
