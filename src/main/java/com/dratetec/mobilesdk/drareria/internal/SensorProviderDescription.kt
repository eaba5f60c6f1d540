/*
 * Builds a label from the sensor's numeric type, such as "SensorProvider-1" for type 1.
 */
package com.dratetec.mobilesdk.drareria.internal

import android.hardware.Sensor

internal class SensorProviderDescription(
    private val sensor: Sensor
) : () -> String {
    override fun invoke(): String = "SensorProvider-${sensor.type}"
}
