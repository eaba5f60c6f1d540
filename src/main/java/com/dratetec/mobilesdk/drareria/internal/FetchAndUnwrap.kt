package com.dratetec.mobilesdk.drareria.internal

import drareria.DrareRiaController
import app.sensor.LazyEngineHolder

internal class FetchAndUnwrap(private val holder: LazyEngineHolder) {
  /**
   * Throws ClassCastException unless the resolved delegate is a DrareRiaController.
   */
  suspend fun run() = (holder.resolveDelegate() as DrareRiaController).uploading
}
