package geo

/**
 * Two [SdkLatLng] instances are considered equal if [lat] and [lon] coordinates are equal.
 */
class SdkLatLng(
    val lat: Double,
    val lon: Double
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkLatLng) return false
        // compareTo rather than == makes NaN equal to NaN and 0.0 unequal to -0.0, matching
        // Double.hashCode below.
        if (lat.compareTo(other.lat) != 0) return false
        if (lon.compareTo(other.lon) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = lat.hashCode()
        result = 31 * result + lon.hashCode()
        return result
    }

    override fun toString(): String {
        return "SdkLatLng(lat=$lat, lon=$lon)"
    }
}
