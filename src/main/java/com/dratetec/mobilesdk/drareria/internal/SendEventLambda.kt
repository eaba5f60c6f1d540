/*
 * Runs the host's pipelineAssembly with the given RecordingConfiguration and suspends until
 * runPipeline returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.RecordingConfiguration
import app.sensor.DrareRiaController

internal class SendEventLambda(
    private val host: DrareRiaController,
    private val event: RecordingConfiguration
) {
    suspend operator fun invoke() {
        host.pipelineAssembly.runPipeline(event)
    }
}
