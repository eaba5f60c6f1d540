/*
 * Resumes by calling ActivityTransitionManager.runWithRetry for the owner with requestUpdates set
 * to false.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ActivityTransitionManager

class ThrowableContinuation(
  private val owner: ActivityTransitionManager,
) {
  suspend fun resume(): Any? {
    return ActivityTransitionManager.runWithRetry(owner, requestUpdates = false)
  }
}
