/*
 * Converts between the Drive model and its flat LocalDrive storage form, in both directions.
 * Structured fields (start, end, events, waypoints, stopReason, links) are stored as JSON text
 * through the default kotlinx Json instance and decoded back, while classification enums are
 * stored by name and restored with valueOf. The two functions must stay in step, so a field added
 * to one needs the matching encode or decode in the other.
 */
package app.drives.data

import app.drive.Drive

import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Each decodeFromString call takes its target type from the matching Drive parameter, so stored
 * text of another shape throws a SerializationException, and a label name that is not a
 * ClassificationLabel constant makes valueOf throw IllegalArgumentException; a null
 * transportationMode stays null.
 */
fun LocalDrive.toRemoteDrive(): Drive {
    return Drive(
        driveId = driveId,
        userId = userId,
        datasetId = datasetId,
        version = version,
        start = Json.decodeFromString(start),
        end = Json.decodeFromString(end),
        score = score,
        hide = hide,
        classificationLabel = ClassificationLabel.valueOf(classificationLabel),
        transportationMode = transportationMode?.let { ClassificationLabel.valueOf(it) },
        classificationConfidence = classificationConfidence,
        speedingSec = speedingSec,
        phoneMotionSec = phoneMotionSec,
        events = Json.decodeFromString(events),
        waypoints = Json.decodeFromString(waypoints),
        stopReason = Json.decodeFromString(stopReason),
        utcOffset = utcOffset,
        links = Json.decodeFromString(links),
        tagDrive = tagDrive,
        risk = risk,
        distanceMapmatchedKm = distanceMapmatchedKm,
        starRating = starRating,
        starRatingBrake = starRatingBrake,
        starRatingTurn = starRatingTurn,
        starRatingAccel = starRatingAccel,
        starRatingSpeeding = starRatingSpeeding,
        starRatingPhoneMotion = starRatingPhoneMotion,
        starRatingRoads = starRatingRoads,
        passengerStarRating = passengerStarRating,
    )
}

/**
 * Drive carries no row id, so id is always 0 here; a LocalDrive with id 7 that goes through
 * toRemoteDrive and back returns with id 0.
 */
fun Drive.toLocalDrive(): LocalDrive {
    return LocalDrive(
        id = 0,
        driveId = driveId,
        userId = userId,
        datasetId = datasetId,
        version = version,
        start = Json.encodeToString(start),
        end = Json.encodeToString(end),
        score = score,
        hide = hide,
        classificationLabel = classificationLabel.name,
        transportationMode = transportationMode?.name,
        classificationConfidence = classificationConfidence,
        speedingSec = speedingSec,
        phoneMotionSec = phoneMotionSec,
        events = Json.encodeToString(events),
        waypoints = Json.encodeToString(waypoints),
        stopReason = Json.encodeToString(stopReason),
        utcOffset = utcOffset,
        links = Json.encodeToString(links),
        tagDrive = tagDrive,
        risk = risk,
        distanceMapmatchedKm = distanceMapmatchedKm,
        starRating = starRating,
        starRatingBrake = starRatingBrake,
        starRatingTurn = starRatingTurn,
        starRatingAccel = starRatingAccel,
        starRatingSpeeding = starRatingSpeeding,
        starRatingPhoneMotion = starRatingPhoneMotion,
        starRatingRoads = starRatingRoads,
        passengerStarRating = passengerStarRating,
    )
}
