/*
 * Waits for the source's playback state and returns that state's results.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitAwaitSensorPlayback

class SuspendResultLambda(
  private val source: InitAwaitSensorPlayback,
) {
  suspend fun invoke(): Any? {
    val handlerState = source.awaitPlaybackState()
    return handlerState.results
  }
}
