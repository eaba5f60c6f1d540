/*
 * Suspending step that emits null into the JsonConfigCollector flow.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.JsonConfigCollector

internal class ImpactFlowContinuation(
    private val flow: JsonConfigCollector,
) {
    suspend fun run() {
        flow.emit(null)
    }
}
