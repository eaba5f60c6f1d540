/*
 * Suspending step that starts the DrareRia API, passing false.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DrareRia

internal class ApiCallContinuation(
    private val api: DrareRia,
) {
    suspend fun run() {
        api.start(false)
    }
}
