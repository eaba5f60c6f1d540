package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.f_2
import app.sensor.JsonConfigCollector
import app.sensor.SensorCollectionStarter
import app.sensor.SensorFlowCollector
import app.sensor.SwitchableFlow

internal class StatsUploadCollector(
    private val starter: SensorCollectionStarter
) {
    /**
     * Suspends until the observed configuration flow completes, passing each transformed value to
     * the handler.
     */
    suspend operator fun invoke() {
        val configs = starter.sdkConfiguration.observe()
        val transformed = f_2.p(SwitchableFlow(configs, 6))
        val handler = JsonConfigCollector(3, starter)
        transformed.collect(SensorFlowCollector(handler, starter))
    }
}
