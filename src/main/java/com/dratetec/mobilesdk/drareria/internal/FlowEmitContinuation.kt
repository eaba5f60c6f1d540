/*
 * Resumes by emitting null into the wrapped LocationTupleCollector and returning the result of
 * that emit.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.LocationTupleCollector

class FlowEmitContinuation(
  private val flow: LocationTupleCollector,
) {
  suspend fun resume(): Any? {
    return flow.emit(null)
  }
}
