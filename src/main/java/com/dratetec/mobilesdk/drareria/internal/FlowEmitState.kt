/*
 * Emits null through the significant-motion flow and returns the emit result.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.SignificantMotionFlow

internal class FlowEmitState(private val flow: SignificantMotionFlow) {
  suspend fun run() = flow.emit(null)
}
