/*
 * Cancels the significant-motion trigger request through the holder's sensor manager, wrapped as a
 * no-argument action.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorFlowSource
import app.sensor.SignificantMotionListener

internal class CancelTriggerSensorAction(
    private val holder: SensorFlowSource,
    private val request: SignificantMotionListener,
) {
    fun invoke() {
        holder.sensorManager.cancelTriggerSensor(request, null)
    }
}
