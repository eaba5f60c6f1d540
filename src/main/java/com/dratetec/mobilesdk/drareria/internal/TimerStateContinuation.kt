/*
 * Calls clearSessionData on the owner and returns its result.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SessionDataCleaner

internal class TimerStateContinuation(private val owner: SessionDataCleaner) {
  suspend fun run() = owner.clearSessionData()
}
