/*
 * Converts a processed trip summary from the SDK's types into the app's Trip model. Scalar fields
 * are copied unchanged, and the start and end positions pass through PositionMapper. Each enum is
 * translated constant by constant into the Sdk-prefixed enum constant with the same name. Vehicle
 * data is rebuilt as an SdkVehicle, and several missing optional values are replaced by defaults.
 * The mapper keeps no state, so its one function can be called in any order.
 */
package zalvetra

import app.trip.model.Trip
import app.trip.model.SdkVehicle
import com.talvario.cmtfoundation.api.trips.model.enums.SdkDriveStartStopMethod
import com.talvario.cmtfoundation.api.trips.model.enums.SdkTripState
import com.talvario.cmtfoundation.api.trips.model.enums.SdkUserTransportationMode
import com.talvario.cmtfoundation.api.trips.model.enums.SdkVehicleType
import com.talvario.sdk.types.DriveStartStopMethod
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.TripState
import com.talvario.sdk.types.UserTransportationMode
import com.talvario.sdk.types.VehicleType
import java.util.Date

object TripSummaryMapper {
    /**
     * Builds the whole Trip in one expression, and a null start, end, trip state, classification
     * label, stop reason or vehicle stays null in the result. For example, tripState COMPLETE,
     * stopReason null and a vehicle whose vin is null give SdkTripState.COMPLETE, a null
     * stopReason and a vehicle whose vin is the empty string.
     */
    fun toTripSummary(sdk: ProcessedTripSummary): Trip =
        Trip(
            driveId = sdk.driveId,
            processingSequence = sdk.processingSequence,
            hide = sdk.hide,
            tz = sdk.tz,
            start = sdk.start?.let(PositionMapper::toTripPoint),
            end = sdk.end?.let(PositionMapper::toTripPoint),
            distanceMapmatchedKm = sdk.distanceMapmatchedKm,
            tripState = when (sdk.tripState) {
                // Every TripState constant is listed and there is no else branch, so a constant
                // added to TripState makes this when non-exhaustive and stops compilation until it
                // is mapped.
                TripState.RECORDING -> SdkTripState.RECORDING
                TripState.WAITING_FOR_UPLOAD -> SdkTripState.WAITING_FOR_UPLOAD
                TripState.WAITING_FOR_RESULTS -> SdkTripState.WAITING_FOR_RESULTS
                TripState.COMPLETE -> SdkTripState.COMPLETE
                TripState.ERROR -> SdkTripState.ERROR
                // Because the null case is matched explicitly, a missing trip state becomes a null
                // tripState.
                null -> null
            },
            tagMacAddress = sdk.tagMacAddress,
            starRating = sdk.starRating,
            starRatingAccel = sdk.starRatingAccel,
            starRatingBrake = sdk.starRatingBrake,
            starRatingTurn = sdk.starRatingTurn,
            starRatingSpeeding = sdk.starRatingSpeeding,
            starRatingPhoneMotion = sdk.starRatingPhoneMotion,
            starRatingNight = sdk.starRatingNight,
            starRatingSmoothness = sdk.starRatingSmoothness,
            starRatingAwareness = sdk.starRatingAwareness,
            starRatingRoads = sdk.starRatingRoads,
            night = sdk.night,
            primaryDriver = sdk.primaryDriver,
            passengerStarRating = sdk.passengerStarRating,
            tagOnly = sdk.tagOnly,
            classificationLabel = when (sdk.classificationLabel) {
                // This follows the same pattern as the trip state: each transportation mode maps
                // to the constant with the same name, and a new mode needs a branch here.
                UserTransportationMode.DRIVER -> SdkUserTransportationMode.DRIVER
                UserTransportationMode.PASSENGER -> SdkUserTransportationMode.PASSENGER
                UserTransportationMode.NOTCAR -> SdkUserTransportationMode.NOTCAR
                UserTransportationMode.FOOT -> SdkUserTransportationMode.FOOT
                UserTransportationMode.BIKE -> SdkUserTransportationMode.BIKE
                UserTransportationMode.TRAIN -> SdkUserTransportationMode.TRAIN
                UserTransportationMode.BOAT -> SdkUserTransportationMode.BOAT
                UserTransportationMode.BUS -> SdkUserTransportationMode.BUS
                UserTransportationMode.MOTORCYCLE -> SdkUserTransportationMode.MOTORCYCLE
                UserTransportationMode.PLANE -> SdkUserTransportationMode.PLANE
                UserTransportationMode.OTHER -> SdkUserTransportationMode.OTHER
                UserTransportationMode.DRIVER_NO_DISTRACTION -> SdkUserTransportationMode.DRIVER_NO_DISTRACTION
                null -> null
            },
            score = sdk.score,
            passengerScore = sdk.passengerScore,
            stopReason = sdk.stopReason?.let { r ->
                when (r) {
                    // No null branch is needed because ?.let runs this block only for a non-null
                    // stop reason, and a missing reason leaves stopReason null.
                    DriveStartStopMethod.MANUAL -> SdkDriveStartStopMethod.MANUAL
                    DriveStartStopMethod.AUTOMATIC -> SdkDriveStartStopMethod.AUTOMATIC
                    DriveStartStopMethod.TAG -> SdkDriveStartStopMethod.TAG
                    DriveStartStopMethod.FORCED -> SdkDriveStartStopMethod.FORCED
                    DriveStartStopMethod.LOW_BATTERY -> SdkDriveStartStopMethod.LOW_BATTERY
                    DriveStartStopMethod.INVALID_LOCATION -> SdkDriveStartStopMethod.INVALID_LOCATION
                    DriveStartStopMethod.USER_LABEL -> SdkDriveStartStopMethod.USER_LABEL
                    DriveStartStopMethod.STANDBY -> SdkDriveStartStopMethod.STANDBY
                }
            },
            vehicle = sdk.vehicle?.let { v ->
                SdkVehicle(
                    shortVehicleId = v.shortVehicleId,
                    vehicleId = v.vehicleId,
                    registration = v.registration,
                    vin = v.vin ?: "",
                    make = v.make,
                    model = v.model,
                    nickname = v.nickname ?: "",
                    powerRatio = v.powerRatio,
                    vehicleType = when (v.vehicleType) {
                        // With no else or null branch, this when compiles only if vehicleType is
                        // non-null and CAR and MOTORCYCLE are its only constants, so every vehicle
                        // gets a type.
                        VehicleType.CAR -> SdkVehicleType.CAR
                        // In the fields that follow, a missing policy number or group id becomes
                        // an empty string, as vin and nickname do above. A missing effective,
                        // expiration or start-recording date becomes a new Date(), which is the
                        // current time when the mapping runs.
                        VehicleType.MOTORCYCLE -> SdkVehicleType.MOTORCYCLE
                    },
                    allowAllDrivers = v.allowAllDrivers,
                    primaryDriverShortUserId = v.primaryDriverShortUserId,
                    iconId = v.iconId,
                    policyNumber = v.policyNumber ?: "",
                    groupId = v.groupId ?: "",
                    tagMacAddress = v.tagMacAddress,
                    tagLinkDate = v.tagLinkDate,
                    tagIsActive = v.tagIsActive,
                    effectiveDate = v.effectiveDate ?: Date(),
                    expirationDate = v.expirationDate ?: Date(),
                    startRecordingDate = v.startRecordingDate ?: Date(),
                )
            },
            daysAgo = sdk.daysAgo,
        )
}
