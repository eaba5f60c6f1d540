/*
 * Describes one event in a trip as a kotlinx.serialization data class, with JSON keys in
 * snake_case.
 */
package app.drive

import com.talvario.cmtfoundation.api.trips.model.v1.enums.EventSubType
import com.talvario.cmtfoundation.api.trips.model.v1.enums.EventType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only eventType, ts, lat and lon must be present in input. Every other field defaults to null
 * when absent. eventType is read and written by its own serializer rather than the default enum
 * handling.
 */
@Serializable
@SerialName("com.talvario.cmtfoundation.api.trips.model.v1.Event")
data class TripEvent(
    @SerialName("event_type")
    @Serializable(with = EventType.EventTypeSerializer::class) val eventType: EventType,
    val ts: String,
    val lat: Double,
    val lon: Double,
    @SerialName("speed_kmh") val speedKmh: Double? = null,
    @SerialName("duration_sec") val durationInSeconds: Double? = null,

    val value: Double? = null,
    @SerialName("speed_delta_kmh") val speedDeltaKmh: Double? = null,
    @SerialName("duration_for_speed_delta_sec") val durationForSpeedDeltaSec: Double? = null,

    @SerialName("severe") val isSevere: Boolean? = null,

    @SerialName("sub_type") val subtype: EventSubType? = null,
) {
    /**
     * Prints under the name Event rather than TripEvent, listing every property in declaration
     * order.
     */
    override fun toString(): String =
        "Event(eventType=$eventType, ts=$ts, lat=$lat, lon=$lon, speedKmh=$speedKmh, " +
            "durationInSeconds=$durationInSeconds, value=$value, speedDeltaKmh=$speedDeltaKmh, " +
            "durationForSpeedDeltaSec=$durationForSpeedDeltaSec, isSevere=$isSevere, subtype=$subtype)"
}
