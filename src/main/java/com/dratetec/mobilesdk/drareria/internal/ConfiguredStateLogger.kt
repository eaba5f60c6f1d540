/*
 * Logs each new ConfiguredState through CompositeLogger.logError, tagged with the owner's simple
 * class name, with the state's string form under the key "state".
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger
import app.sensor.ConfiguredState
import app.sensor.RecordingModeController

internal class ConfiguredStateLogger(private val owner: RecordingModeController) {
    suspend operator fun invoke(it: ConfiguredState) {
        CompositeLogger.logError(owner::class.java.simpleName, "New ConfiguredState", mapOf("state" to "$it"), null)
    }
}
