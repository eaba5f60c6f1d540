/*
 * Converts DdTime to DdTimeEntity and back field by field, days with bootCount, nanos with
 * elapsedRealtimeNanos and millis with systemMillis, so a round trip restores the same values.
 */
package app.geofence.mapper

import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import entity.DdTimeEntity

internal object DdTimeMapper {
    fun toSerialized(time: DdTime): DdTimeEntity = DdTimeEntity(
        bootCount = time.days,
        elapsedRealtimeNanos = time.nanos,
        systemMillis = time.millis,
    )

    fun toDdTime(entity: DdTimeEntity): DdTime = DdTime(
        nanos = entity.elapsedRealtimeNanos,
        millis = entity.systemMillis,
        days = entity.bootCount
    )
}
