/*
 * Holds one trip as immutable values, with hand-written toString, hashCode and equals standing in
 * for what a data class would generate. All three cover every constructor field, private ones
 * included, so two trips are equal only when every value matches, and equal trips always hash
 * alike. Float fields are compared through compareTo and hashed through Float.hashCode, which
 * agree on NaN and signed zero. Nullable fields hash to 0 when null.
 */
package app.trip.model

import com.talvario.cmtfoundation.api.trips.model.enums.SdkDriveStartStopMethod
import com.talvario.cmtfoundation.api.trips.model.enums.SdkTripState
import com.talvario.cmtfoundation.api.trips.model.enums.SdkUserTransportationMode
import app.trip.model.SdkDateTimePosition as DateTimePosition
import app.trip.model.SdkVehicle as Vehicle
import java.util.TimeZone

/**
 * A plain class, so there is no copy or destructuring; private fields such as processingSequence,
 * the star ratings and daysAgo reach outside code only through toString, equals and hashCode.
 */
class Trip(
    val driveId: String,
    private val processingSequence: Long,
    val hide: Boolean,
    private val tz: TimeZone?,
    val start: DateTimePosition?,
    val end: DateTimePosition?,
    val distanceMapmatchedKm: Float,
    val tripState: SdkTripState?,
    private val tagMacAddress: String?,
    private val starRating: Float,
    private val starRatingAccel: Float,
    private val starRatingBrake: Float,
    private val starRatingTurn: Float,
    private val starRatingSpeeding: Float,
    private val starRatingPhoneMotion: Float,
    private val starRatingNight: Float,
    private val starRatingSmoothness: Float,
    private val starRatingAwareness: Float,
    private val starRatingRoads: Float,
    private val night: Boolean,
    private val primaryDriver: Boolean,
    private val passengerStarRating: Float,
    val tagOnly: Boolean,
    val classificationLabel: SdkUserTransportationMode?,
    val score: Float,
    private val passengerScore: Float,
    private val stopReason: SdkDriveStartStopMethod?,
    val vehicle: Vehicle?,
    private val daysAgo: Int,
) {
    /**
     * The text is labelled CmtTrip rather than Trip and lists every field in constructor order,
     * private ones included; nested values print through their own toString.
     */
    override fun toString(): String {
        return "CmtTrip(driveId=$driveId, processingSequence=$processingSequence, hide=$hide, tz=$tz, start=$start, end=$end, distanceMapmatchedKm=$distanceMapmatchedKm, tripState=$tripState, tagMacAddress=$tagMacAddress, starRating=$starRating, starRatingAccel=$starRatingAccel, starRatingBrake=$starRatingBrake, starRatingTurn=$starRatingTurn, starRatingSpeeding=$starRatingSpeeding, starRatingPhoneMotion=$starRatingPhoneMotion, starRatingNight=$starRatingNight, starRatingSmoothness=$starRatingSmoothness, starRatingAwareness=$starRatingAwareness, starRatingRoads=$starRatingRoads, night=$night, primaryDriver=$primaryDriver, passengerStarRating=$passengerStarRating, tagOnly=$tagOnly, classificationLabel=$classificationLabel, score=$score, passengerScore=$passengerScore, stopReason=$stopReason, vehicle=$vehicle, daysAgo=$daysAgo)"
    }

    /**
     * Folds each field in the same order equals checks them, multiplying the running value by 31
     * before adding the next hash; with only driveId and processingSequence it would be 31 *
     * driveId.hashCode() + processingSequence.hashCode(). Int overflow wraps silently, which is
     * harmless for a hash.
     */
    override fun hashCode(): Int {
        var result = driveId.hashCode()
        result = 31 * result + processingSequence.hashCode()
        result = 31 * result + hide.hashCode()
        // A null field adds 0, matching equals, where two nulls compare equal.
        result = 31 * result + (tz?.hashCode() ?: 0)
        result = 31 * result + (start?.hashCode() ?: 0)
        result = 31 * result + (end?.hashCode() ?: 0)
        // Float.hashCode is built from the float's bits, so 0.0f and -0.0f hash differently while
        // every NaN hashes alike, the same split compareTo makes in equals.
        result = 31 * result + distanceMapmatchedKm.hashCode()
        result = 31 * result + (tripState?.hashCode() ?: 0)
        result = 31 * result + (tagMacAddress?.hashCode() ?: 0)
        result = 31 * result + starRating.hashCode()
        result = 31 * result + starRatingAccel.hashCode()
        result = 31 * result + starRatingBrake.hashCode()
        result = 31 * result + starRatingTurn.hashCode()
        result = 31 * result + starRatingSpeeding.hashCode()
        result = 31 * result + starRatingPhoneMotion.hashCode()
        result = 31 * result + starRatingNight.hashCode()
        result = 31 * result + starRatingSmoothness.hashCode()
        result = 31 * result + starRatingAwareness.hashCode()
        result = 31 * result + starRatingRoads.hashCode()
        result = 31 * result + night.hashCode()
        result = 31 * result + primaryDriver.hashCode()
        result = 31 * result + passengerStarRating.hashCode()
        result = 31 * result + tagOnly.hashCode()
        result = 31 * result + (classificationLabel?.hashCode() ?: 0)
        result = 31 * result + score.hashCode()
        result = 31 * result + passengerScore.hashCode()
        result = 31 * result + (stopReason?.hashCode() ?: 0)
        result = 31 * result + (vehicle?.hashCode() ?: 0)
        result = 31 * result + daysAgo.hashCode()
        return result
    }

    /**
     * Any change to the field list must be made here, in hashCode and in toString together, or
     * equal trips could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Anything that is not a Trip, null included, is unequal.
        if (other !is Trip) return false

        // Fields are checked in constructor order and the first mismatch returns false.
        if (driveId != other.driveId) return false
        if (processingSequence != other.processingSequence) return false
        if (hide != other.hide) return false
        if (tz != other.tz) return false
        if (start != other.start) return false
        if (end != other.end) return false
        // compareTo is used instead of ==, which on Float follows IEEE rules: here NaN equals NaN
        // and 0.0f differs from -0.0f, keeping equals consistent with hashCode.
        if (distanceMapmatchedKm.compareTo(other.distanceMapmatchedKm) != 0) return false
        if (tripState != other.tripState) return false
        if (tagMacAddress != other.tagMacAddress) return false
        if (starRating.compareTo(other.starRating) != 0) return false
        if (starRatingAccel.compareTo(other.starRatingAccel) != 0) return false
        if (starRatingBrake.compareTo(other.starRatingBrake) != 0) return false
        if (starRatingTurn.compareTo(other.starRatingTurn) != 0) return false
        if (starRatingSpeeding.compareTo(other.starRatingSpeeding) != 0) return false
        if (starRatingPhoneMotion.compareTo(other.starRatingPhoneMotion) != 0) return false
        if (starRatingNight.compareTo(other.starRatingNight) != 0) return false
        if (starRatingSmoothness.compareTo(other.starRatingSmoothness) != 0) return false
        if (starRatingAwareness.compareTo(other.starRatingAwareness) != 0) return false
        if (starRatingRoads.compareTo(other.starRatingRoads) != 0) return false
        if (night != other.night) return false
        if (primaryDriver != other.primaryDriver) return false
        if (passengerStarRating.compareTo(other.passengerStarRating) != 0) return false
        if (tagOnly != other.tagOnly) return false
        if (classificationLabel != other.classificationLabel) return false
        if (score.compareTo(other.score) != 0) return false
        if (passengerScore.compareTo(other.passengerScore) != 0) return false
        if (stopReason != other.stopReason) return false
        if (vehicle != other.vehicle) return false
        // daysAgo takes part as well, so two trips with the same driveId and every other value
        // equal still compare unequal if daysAgo differs.
        if (daysAgo != other.daysAgo) return false

        return true
    }
}
