/*
 * When invoked, runs the runnable held by the engine context.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EngineContext

class PendingStartLambda(
  private val context: EngineContext,
) {
  suspend fun run() {
    context.runnable.execute()
  }
}
