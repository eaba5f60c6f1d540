/*
 * Resumes by emitting null into the owner BooleanValueFlow and returning the result of that emit.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.BooleanValueFlow

class EmitContinuation(
  private val owner: BooleanValueFlow,
) {
  suspend fun resume(): Any? {
    return owner.emit(null)
  }
}
