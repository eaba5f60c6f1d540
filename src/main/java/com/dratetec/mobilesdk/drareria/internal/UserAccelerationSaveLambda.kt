/*
 * Captures one UserAccelerationData sample and, when invoked, hands it to the owner's delegate
 * recordUserAcceleration; the CoroutineScope argument is unused.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorDataRecorder
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UserAccelerationData
import kotlinx.coroutines.CoroutineScope

internal class UserAccelerationSaveLambda(
    private val owner: SensorDataRecorder,
    private val data: UserAccelerationData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        owner.delegate.recordUserAcceleration(data)
    }
}
