/*
 * Suspending callable whose invocation always returns true, whatever the recorder holds.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorDataRecorder

class ConstantTrueLambda(private val recorder: SensorDataRecorder) {
    suspend operator fun invoke() = true
}
