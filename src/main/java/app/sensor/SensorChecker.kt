package app.sensor

/**
 * Which hardware sensors the phone has, by Android sensor type; the named checks are the ones the
 * state factories and the sensor-rate filter ask for.
 */
interface SensorChecker {
    /** Accelerometer. */
    fun hasSensorType1(): Boolean

    /** Magnetic field. */
    fun hasSensorType2(): Boolean

    /** Gyroscope. */
    fun hasSensorType4(): Boolean

    /** Linear acceleration. */
    fun hasSensorType10(): Boolean

    /** Rotation vector. */
    fun hasSensorType11(): Boolean

    /** Game rotation vector. */
    fun hasSensorType15(): Boolean

    /** Significant motion. */
    fun hasSensorType17(): Boolean

    fun hasUserAccelerationSensor(): Boolean = hasSensorType10()

    fun hasRotationSensor(): Boolean = hasSensorType11()

    fun hasGameRotationSensor(): Boolean = hasSensorType15()

    /** The significant-motion sensor that wakes the engine. */
    fun isSensorAvailable(): Boolean = hasSensorType17()
}
