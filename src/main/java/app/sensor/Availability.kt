package app.sensor

/**
 * It has a single method, so a lambda can supply the check.
 */
fun interface Availability {
    /**
     * Indicates if the sensor is available.
     */
    fun isAvailable(): Boolean
}
