/*
 * Collects the SDK configuration's events through SwitchableFlow, skipping consecutive equal
 * values, and passes each to a JsonConfigCollector built around a SensorFlowCollector. invoke
 * suspends until that collection ends.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.distinctUntilChanged
import app.sensor.JsonConfigCollector
import app.sensor.SensorCollectionStarter
import app.sensor.SensorFlowCollector
import app.sensor.SwitchableFlow

internal class StatsUploadCollector(
    private val starter: SensorCollectionStarter
) {
    suspend operator fun invoke() {
        val configs = starter.sdkConfiguration.events
        val transformed = SwitchableFlow(configs, 6).distinctUntilChanged()
        val handler = SensorFlowCollector(3, starter)
        transformed.collect(JsonConfigCollector(handler, starter))
    }
}
