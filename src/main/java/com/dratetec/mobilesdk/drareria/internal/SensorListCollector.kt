/*
 * Waits for the first value from a FlowMapper built from permission updates, the sensor names and
 * 8. Meanwhile source.collectSensors runs in a coroutine launched in scope, and invoke cancels
 * that coroutine before it returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.FlowMapper
import app.sensor.PermissionPollingGate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SensorListCollector(
    val source: PermissionPollingGate,
    val sensors: List<String>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val job = scope.launch {
            source.collectSensors()
        }
        // collectSensors runs only while first() is suspended; cancel follows its return.
        FlowMapper(source.permissionsManager.updates(), sensors, 8).first()
        job.cancel()
    }
}
