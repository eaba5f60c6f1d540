/*
 * Reports whether a sensor is active, together with its accuracy.
 */
package app.sensor

interface SensorStatus {
    fun isActive(): Boolean
    val accuracy: Float
}
