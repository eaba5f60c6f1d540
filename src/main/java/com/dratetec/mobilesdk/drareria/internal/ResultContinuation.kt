/*
 * Resumes by calling the owner's initialize and returning its result.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.InitializerWrapper

class ResultContinuation(
  private val owner: InitializerWrapper,
) {
  suspend fun resume(): Any? {
    return owner.initialize()
  }
}
