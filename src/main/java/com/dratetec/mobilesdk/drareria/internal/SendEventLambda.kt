package com.dratetec.mobilesdk.drareria.internal

import sensor.EngineSettings
import app.sensor.DrareRiaController

/**
 * Runs pipeline assembly for one fixed settings value on each call.
 */
internal class SendEventLambda(
    private val host: DrareRiaController,
    private val event: EngineSettings
) {
    suspend operator fun invoke() {
        host.pipelineAssembly.assemble(event)
    }
}
