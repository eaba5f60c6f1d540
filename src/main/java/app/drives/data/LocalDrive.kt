/*
 * Flat storage form of a drive, written and read by the DriveMapper functions. start, end, events,
 * waypoints, stopReason and links hold JSON text, and classificationLabel and transportationMode
 * hold enum constant names. Its constructor order differs from Drive's, which is why the mappers
 * pass every argument by name.
 */
package app.drives.data

import app.dao.BaseEntity

data class LocalDrive(
    val id: Int,
    val starRatingAccel: Int,
    val passengerStarRating: Int,
    val driveId: String,
    val hide: Boolean,
    val distanceMapmatchedKm: Double,
    val end: String,
    val datasetId: Int?,
    val events: String,
    val score: Double,
    val phoneMotionSec: Int?,
    val starRatingSpeeding: Int,
    val tagDrive: Boolean,
    val speedingSec: Int?,
    val waypoints: String,
    val starRatingPhoneMotion: Int,
    val stopReason: String,
    val starRating: Int,
    val userId: Int,
    val utcOffset: String,
    val classificationConfidence: Double?,
    val starRatingTurn: Int,
    val starRatingBrake: Int,
    val starRatingRoads: Int?,
    val classificationLabel: String,
    val transportationMode: String?,
    val risk: Double,
    val start: String,
    val version: Int?,
    val links: String
) : BaseEntity()
