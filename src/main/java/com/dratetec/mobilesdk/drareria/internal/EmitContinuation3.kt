package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SensorEventMapper3

internal class EmitContinuation3(
    private val emitter: SensorEventMapper3,
) {
    suspend fun invokeSuspend() {
        // Passes null to emit, and suspends as long as the mapper's emit does.
        emitter.emit(null)
    }
}
