/*
 * Emits null through the mode-configuring collector and suspends until the emit returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ModeConfiguringCollector

internal class EmitContinuation3(
    private val emitter: ModeConfiguringCollector,
) {
    suspend fun invokeSuspend() {
        emitter.emit(null)
    }
}
