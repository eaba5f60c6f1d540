/*
 * Copies an SDK date-time position field by field into the trip model's position type, without
 * changing any value.
 */
package zalvetra

import app.trip.model.SdkDateTimePosition
import com.talvario.sdk.types.DateTimePosition

object PositionMapper {
    fun toTripPoint(p: DateTimePosition): SdkDateTimePosition =
        SdkDateTimePosition(
            ts = p.ts,
            lat = p.lat,
            lon = p.lon,
            locality = p.locality,
            adminArea = p.adminArea,
            countryCode = p.countryCode,
        )
}
