/*
 * Holds one trip record for kotlinx.serialization, mapping each snake_case wire key to a camelCase
 * property through @SerialName, so the wire key "id" becomes driveId. It nests Position, Waypoint,
 * TripEvent and Links values and uses two enums from the trips model.
 */
package app.drive

import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmtfoundation.api.trips.model.v1.enums.StartStopReason
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name is the descriptor name, which polymorphic encoding writes as the
 * type discriminator. Under default decoding settings, keys without a Kotlin default must be
 * present. So datasetId and version, which are nullable but have no default, still need their key.
 * A missing classification_confidence becomes 0.0, but an explicit null stays null, and a missing
 * classification_label becomes DRIVER.
 */
@Serializable
@SerialName("com.talvario.cmtfoundation.api.trips.model.v1.Drive")
data class Drive(
    @SerialName("star_rating_accel") val starRatingAccel: Int,
    @SerialName("passenger_star_rating") val passengerStarRating: Int,
    @SerialName("id") val driveId: String,
    @SerialName("hide") val hide: Boolean,
    @SerialName("distance_mapmatched_km") val distanceMapmatchedKm: Double,
    @SerialName("end") val end: Position,
    @SerialName("dataset_id") val datasetId: Int?,
    @SerialName("events") val events: List<TripEvent>,
    @SerialName("score") val score: Double,
    @SerialName("phone_motion_sec") val phoneMotionSec: Int? = null,
    @SerialName("star_rating_speeding") val starRatingSpeeding: Int,
    @SerialName("tag_drive") val tagDrive: Boolean,
    @SerialName("speeding_sec") val speedingSec: Int? = null,
    @SerialName("waypoints") val waypoints: List<Waypoint>,
    @SerialName("star_rating_phone_motion") val starRatingPhoneMotion: Int,
    @SerialName("stop_reason") val stopReason: StartStopReason,
    @SerialName("star_rating") val starRating: Int,
    @SerialName("user_id") val userId: Int,
    @SerialName("utc_offset") val utcOffset: String,
    @SerialName("classification_confidence") val classificationConfidence: Double? = 0.0,
    @SerialName("classification_label") val classificationLabel: ClassificationLabel = ClassificationLabel.DRIVER,
    @SerialName("transportation_mode") val transportationMode: ClassificationLabel? = null,
    @SerialName("star_rating_turn") val starRatingTurn: Int,
    @SerialName("star_rating_brake") val starRatingBrake: Int,
    @SerialName("star_rating_roads") val starRatingRoads: Int? = null,
    @SerialName("risk") val risk: Double,
    @SerialName("start") val start: Position,
    @SerialName("version") val version: Int?,
    @SerialName("_links") val links: Links
)
