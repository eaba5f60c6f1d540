/*
 * Converts geofencing session events to and from their recorded playback form.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedGeofencingEventData

internal interface GeofenceEventRecordMapper {
    fun toRecorded(event: SessionState): RecordedGeofencingEventData
    fun fromRecorded(recordedData: RecordedGeofencingEventData): SessionState
}
