/*
 * Flushes the logger returned by the engine controller's getDozeModeLogger on each run.
 */
package com.dratetec.mobilesdk.drareria.internal

import sensor.SensorEngineController

internal class EngineTaskRunner(private val engineState: SensorEngineController) {
    suspend fun run() {
        this.engineState.getDozeModeLogger().flush()
    }
}
