package com.dratetec.mobilesdk.drareria.internal

import app.sensor.DrareRia
import com.dratetec.mobilesdk.drareria.tminternal.DrareRiaImpl

internal class ApiComponentLookup(private val engine: DrareRiaImpl) : () -> Any? {
  /**
   * The cast throws ClassCastException unless the dispatcher is a DrareRia.
   */
  override fun invoke(): Any? =
      (engine.apiComponent.dispatcher as DrareRia).impactManager()
}
