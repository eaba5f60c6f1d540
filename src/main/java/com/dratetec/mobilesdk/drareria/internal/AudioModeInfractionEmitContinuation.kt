/*
 * Suspending wrapper whose run passes null to emit on the supplied collector.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.AudioModeInfractionCollector

internal class AudioModeInfractionEmitContinuation(
    private val owner: AudioModeInfractionCollector,
) {
    suspend fun run() {
        owner.emit(null)
    }
}
