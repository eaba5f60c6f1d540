/*
 * Converts EventLocation to EventLocationEntity and back: the LatLng2 is flattened into latitude
 * and longitude, both timestamps go through DdTimeMapper, and accuracy is copied as is.
 */
package app.geofence.mapper

import com.talvario.mobilesdk.zentetra.internal.util.EventLocation
import com.talvario.mobilesdk.zentetra.internal.util.LatLng2
import entity.EventLocationEntity

internal object GeofenceLocationMapper {
    fun toSerialized(location: EventLocation): EventLocationEntity = EventLocationEntity(
        latitude = location.latLng.latitude,
        longitude = location.latLng.longitude,
        payloadTime = DdTimeMapper.toSerialized(location.payloadTime),
        time = DdTimeMapper.toSerialized(location.time),
        accuracy = location.accuracy,
    )

    fun toDomain(entity: EventLocationEntity): EventLocation = EventLocation(
        latLng = LatLng2(entity.latitude, entity.longitude),
        payloadTime = DdTimeMapper.toDdTime(entity.payloadTime),
        time = DdTimeMapper.toDdTime(entity.time),
        accuracy = entity.accuracy,
    )
}
