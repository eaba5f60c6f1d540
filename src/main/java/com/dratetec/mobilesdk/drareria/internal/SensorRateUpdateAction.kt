/*
 * Suspend block that passes its stored rate and enabled flag to the owner's delegate
 * setSensorEnabled, ignoring the coroutine scope.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorDataRecorder
import kotlinx.coroutines.CoroutineScope

internal class SensorRateUpdateAction(
    private val owner: SensorDataRecorder,
    private val rate: Int,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.delegate.setSensorEnabled(rate, enabled)
    }
}
