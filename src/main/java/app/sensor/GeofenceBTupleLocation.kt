/*
 * Holds one location fix whose five fields Gson maps to snake_case JSON keys; equals stays the
 * data-class default while hashCode and toString are overridden.
 */
package app.sensor

data class GeofenceBTupleLocation(
    @com.google.gson.annotations.SerializedName("latitude") private val latitude: Double,
    @com.google.gson.annotations.SerializedName("longitude") private val longitude: Double,
    @com.google.gson.annotations.SerializedName("horizontal_accuracy") private val horizontalAccuracy: Float,
    @com.google.gson.annotations.SerializedName("speed") private val speed: Float,
    @com.google.gson.annotations.SerializedName("source") private val source: String
) {
    // Hash and text follow the serialized field order rather than the constructor order
    override fun hashCode(): Int {
        // The result is (((horizontalAccuracy*31+latitude)*31+longitude)*31+source)*31+speed,
        // using the field hashes and Int wraparound; it uses the same five fields as equals, so
        // equal objects still hash alike.
        var result = horizontalAccuracy.hashCode()
        result = result * 31 + latitude.hashCode()
        result = result * 31 + longitude.hashCode()
        result = result * 31 + source.hashCode()
        result = result * 31 + speed.hashCode()
        return result
    }

    override fun toString(): String {
        return "GeofenceBTupleLocation(horizontalAccuracy=$horizontalAccuracy, latitude=$latitude, longitude=$longitude, source=$source, speed=$speed)"
    }
}
