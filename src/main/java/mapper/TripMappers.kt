package mapper

import app.geofence.mapper.DdTimeMapper
import app.geofence.mapper.GeofenceLocationMapper
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.EventLocation
import entity.DdTimeEntity
import entity.EventLocationEntity

// The trip repository calls the detector's entity mappers as extensions; the mappers are
// app.geofence.mapper's DdTimeMapper and GeofenceLocationMapper.

internal fun DdTime.toSerialized(): DdTimeEntity = DdTimeMapper.toSerialized(this)

internal fun DdTimeEntity.toDdTime(): DdTime = DdTimeMapper.toDdTime(this)

internal fun EventLocation.toEntity(): EventLocationEntity = GeofenceLocationMapper.toSerialized(this)

internal fun EventLocationEntity.toDomain(): EventLocation = GeofenceLocationMapper.toDomain(this)
