/*
 * Collects the owner's configuration events into a SensorFlowCollector built from the value 4 and
 * the owner, suspending while collection runs.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorFlowCollector
import app.sensor.StartupTask

internal class ConfigObserver(
    private val owner: StartupTask,
) {
    suspend fun observe() {
        owner.sdkConfiguration.events.collect(SensorFlowCollector(4, owner))
    }
}
