/*
 * Serializable waypoint record whose snake_case serial names map onto camelCase properties,
 * keeping its timestamp as a plain string rather than a Timestamp.
 */
package app.drive

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only prepended has a default (null), so input lacking that key still decodes, while every other
 * field must be present.
 */
@Serializable
data class Waypoint(
    val lat: Double,
    val lon: Double,
    val ts: String,
    @SerialName("avg_moving_speed_kmh")
    val avgMovingSpeedKmh: Double,
    @SerialName("max_speed_kmh")
    val maxSpeedKmh: Double,
    @SerialName("speed_limit_kmh")
    val speedLimitKmh: Double,
    val prepended: Boolean? = null,
    @SerialName("link_id")
    val linkId: Double,
    @SerialName("display_code")
    val displayCode: List<Int>,
)
