/*
 * Pushes the same name and timeout to every recorder the owner holds, in iteration order.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.MetricsLogger

class ListenerDispatchLambda(
  private val owner: MetricsLogger,
  private val name: String,
  private val timeout: Long,
) {
  suspend fun run() {
    for (recorder in owner.recorders) {
      recorder.updateTimestamp(name, timeout)
    }
  }
}
