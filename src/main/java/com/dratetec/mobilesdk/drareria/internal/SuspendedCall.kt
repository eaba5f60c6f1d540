/*
 * Suspending wrapper whose run awaits the owner's playback state once.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitAwaitSensorPlayback

internal class SuspendedCall(
    private val owner: InitAwaitSensorPlayback,
) {
    suspend fun run() {
        owner.awaitPlaybackState()
    }
}
