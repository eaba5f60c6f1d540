/*
 * Stops the tick upload scheduler and returns whatever stop returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.TickUploadScheduler

internal class UploadContinuation(private val scheduler: TickUploadScheduler) {
  suspend fun run() = scheduler.stop()
}
