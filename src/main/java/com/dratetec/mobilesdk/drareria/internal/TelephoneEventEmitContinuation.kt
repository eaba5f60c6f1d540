/*
 * Suspending step that emits null into the TelephoneEventEmitter flow.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TelephoneEventEmitter

internal class TelephoneEventEmitContinuation(
    private val flow: TelephoneEventEmitter,
) {
    suspend fun run() {
        flow.emit(null)
    }
}
