package com.dratetec.mobilesdk.drareria.internal

import app.sensor.RetryFlow

/**
 * Calls retry on the owning flow and returns its result.
 */
internal class ResumableCall(private val owner: RetryFlow) {
  suspend fun run() = owner.retry()
}
