package app.trip.model

import java.util.Date

// A timestamped position with optional place names.
class SdkDateTimePosition(
    var ts: Date,
    val lat: Float,
    val lon: Float,
    val locality: String?,
    val adminArea: String?,
    val countryCode: String?
) {
    /**
     * lat and lon use compareTo, so NaN coordinates compare equal and 0.0f differs from -0.0f,
     * consistent with Float.hashCode.
     */
    override fun equals(other: Any?): Boolean {
        // Check referential equality
        if (this === other) return true

        // Check if other is of the same type
        if (other !is SdkDateTimePosition) return false

        // Compare all properties
        return ts == other.ts &&
            lat.compareTo(other.lat) == 0 &&
            lon.compareTo(other.lon) == 0 &&
            locality == other.locality &&
            adminArea == other.adminArea &&
            countryCode == other.countryCode
    }

    /**
     * ts is a var, so changing it changes this hash.
     */
    override fun hashCode(): Int {
        // Combine the hash codes of all properties with a multiplier of 31
        var result = ts.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        // A null place name hashes as 0, and two nulls compare equal in equals.
        result = 31 * result + (locality?.hashCode() ?: 0)
        result = 31 * result + (adminArea?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "SdkDateTimePosition(ts=$ts, lat=$lat, lon=$lon, locality=$locality, adminArea=$adminArea, countryCode=$countryCode)"
    }
}
