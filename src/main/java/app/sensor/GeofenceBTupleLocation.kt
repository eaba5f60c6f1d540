package app.sensor

data class GeofenceBTupleLocation(
    @H8.b("latitude") private val latitude: Double,
    @H8.b("longitude") private val longitude: Double,
    @H8.b("horizontal_accuracy") private val horizontalAccuracy: Float,
    @H8.b("speed") private val speed: Float,
    @H8.b("source") private val source: String
) {
    // Hash and text follow the serialized field order rather than the constructor order
    override fun hashCode(): Int {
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
