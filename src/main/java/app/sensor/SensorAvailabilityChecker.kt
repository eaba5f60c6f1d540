/*
 * Reports whether the device has a default sensor of given Android sensor types by querying
 * SensorManager. Each fixed-type method forwards its number to hasSensorType.
 */
package app.sensor

import android.hardware.SensorManager

class SensorAvailabilityChecker(
    private val sensorManager: SensorManager
) : SensorChecker {

    override fun hasSensorType17(): Boolean {
        return hasSensorType(17)
    }

    override fun hasSensorType2(): Boolean {
        return hasSensorType(2)
    }

    override fun hasSensorType11(): Boolean {
        return hasSensorType(11)
    }

    override fun hasSensorType15(): Boolean {
        return hasSensorType(15)
    }

    override fun hasSensorType4(): Boolean {
        return hasSensorType(4)
    }

    override fun hasSensorType1(): Boolean {
        return hasSensorType(1)
    }

    override fun hasSensorType10(): Boolean {
        return hasSensorType(10)
    }

    fun hasSensorType(sensorType: Int): Boolean {
        // True only when getDefaultSensor returns a sensor; a type the device lacks yields null
        // and therefore false.
        return sensorManager.getDefaultSensor(sensorType) != null
    }
}
