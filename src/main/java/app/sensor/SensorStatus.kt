package app.sensor

/**
 * Reports a flag and an accuracy together.
 */
interface SensorStatus {
    fun getStatus(): Boolean
    fun getAccuracy(): Float
}
