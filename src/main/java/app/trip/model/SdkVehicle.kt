/*
 * Holds a vehicle's identity, driver settings, tag link and coverage dates in private fields.
 * Outside code can reach only a display name and the value-based equals, hashCode and toString.
 * equals and hashCode use the same fields, so two equal vehicles always give the same hash and
 * behave consistently as map keys or set members.
 */
package app.trip.model

import com.talvario.cmtfoundation.api.trips.model.enums.SdkVehicleType
import java.util.Date

/**
 * All twenty properties are private and non-null. shortVehicleId, the three tag fields and the
 * three date fields are val, and the rest are var.
 */
class SdkVehicle(
    private val shortVehicleId: Long,
    private var vehicleId: String,
    private var registration: String,
    private var vin: String,
    private var make: String,
    private var model: String,
    private var nickname: String,
    private var powerRatio: Float,
    private var vehicleType: SdkVehicleType,
    private var allowAllDrivers: Boolean,
    private var primaryDriverShortUserId: Long,
    private var iconId: Int,
    private var policyNumber: String,
    private var groupId: String,
    private val tagMacAddress: String,
    private val tagLinkDate: Date,
    private val tagIsActive: Boolean,
    private val effectiveDate: Date,
    private val expirationDate: Date,
    private val startRecordingDate: Date
) {
    // Nickname first, then "make model", then the VIN.
    fun getVehicleName(): String {
        // Reads nickname once into a local, so the emptiness check and the returned value see the
        // same string even though the property is var.
        val nick = nickname

        if (nick.isNotEmpty()) return nick

        // Both parts must be non-empty. For example, make "Ford" with an empty model skips to the
        // VIN instead of returning "Ford ".
        if (make.isNotEmpty() && model.isNotEmpty())
            return "$make $model"

        if (vin.isNotEmpty())
            return vin

        // Returns an empty string, not null, when nickname, make/model and VIN are all empty.
        return ""
    }

    /**
     * Compares every field. The float powerRatio uses compareTo instead of ==, so NaN counts as
     * equal to NaN and 0.0f differs from -0.0f.
     */
    override fun equals(other: Any?): Boolean {
        // Check for reference equality
        if (this === other) return true

        // Check if other is of the same class
        if (other !is SdkVehicle) return false

        // Compare all properties
        return shortVehicleId == other.shortVehicleId &&
            vehicleId == other.vehicleId &&
            registration == other.registration &&
            vin == other.vin &&
            make == other.make &&
            model == other.model &&
            nickname == other.nickname &&
            powerRatio.compareTo(other.powerRatio) == 0 &&
            vehicleType == other.vehicleType &&
            allowAllDrivers == other.allowAllDrivers &&
            primaryDriverShortUserId == other.primaryDriverShortUserId &&
            iconId == other.iconId &&
            policyNumber == other.policyNumber &&
            groupId == other.groupId &&
            tagMacAddress == other.tagMacAddress &&
            tagLinkDate == other.tagLinkDate &&
            tagIsActive == other.tagIsActive &&
            effectiveDate == other.effectiveDate &&
            expirationDate == other.expirationDate &&
            startRecordingDate == other.startRecordingDate
    }

    /**
     * Folds the fields in the same order as equals. Int multiplication wraps on overflow, so large
     * values still give a valid hash.
     */
    override fun hashCode(): Int {
        // Combine the hash codes of all properties with a multiplier of 31
        var result = shortVehicleId.hashCode()
        result = 31 * result + vehicleId.hashCode()
        result = 31 * result + registration.hashCode()
        result = 31 * result + vin.hashCode()
        result = 31 * result + make.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + nickname.hashCode()
        // Float.hashCode is derived from the value's bits, which keeps it consistent with the
        // compareTo test in equals.
        result = 31 * result + powerRatio.hashCode()
        result = 31 * result + vehicleType.hashCode()
        result = 31 * result + allowAllDrivers.hashCode()
        result = 31 * result + primaryDriverShortUserId.hashCode()
        // iconId is already an Int, so it is added directly as its own hash.
        result = 31 * result + iconId
        result = 31 * result + policyNumber.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + tagMacAddress.hashCode()
        result = 31 * result + tagLinkDate.hashCode()
        result = 31 * result + tagIsActive.hashCode()
        result = 31 * result + effectiveDate.hashCode()
        result = 31 * result + expirationDate.hashCode()
        result = 31 * result + startRecordingDate.hashCode()

        return result
    }

    override fun toString(): String {
        // Output begins with the label CmtVehicle and lists all twenty fields in declaration
        // order, including the tag MAC address and policy number.
        return "CmtVehicle(" +
            "shortVehicleId=$shortVehicleId, " +
            "vehicleId=$vehicleId, " +
            "registration=$registration, " +
            "vin=$vin, " +
            "make=$make, " +
            "model=$model, " +
            "nickname=$nickname, " +
            "powerRatio=$powerRatio, " +
            "vehicleType=$vehicleType, " +
            "allowAllDrivers=$allowAllDrivers, " +
            "primaryDriverShortUserId=$primaryDriverShortUserId, " +
            "iconId=$iconId, " +
            "policyNumber=$policyNumber, " +
            "groupId=$groupId, " +
            "tagMacAddress=$tagMacAddress, " +
            "tagLinkDate=$tagLinkDate, " +
            "tagIsActive=$tagIsActive, " +
            "effectiveDate=$effectiveDate, " +
            "expirationDate=$expirationDate, " +
            "startRecordingDate=$startRecordingDate)"
    }
}
