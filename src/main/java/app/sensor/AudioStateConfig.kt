package app.sensor

/**
 * The uncalibrated magnetometer's sampling configuration (the magnetometer collector's, checked
 * against `TYPE_MAGNETIC_FIELD_UNCALIBRATED`), a rate in hertz; written from its callers.
 */
data class AudioStateConfig(@JvmField val hertz: Double) : FrequencyConfiguration() {
    override fun getHertz(): Double = hertz
}
