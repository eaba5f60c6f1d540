package com.dratetec.mobilesdk.drareria.internal

import app.sensor.EngineComponent
import com.dratetec.mobilesdk.drareria.tminternal.DrareRiaImpl

internal class ApiComponentLookup(private val engine: DrareRiaImpl) : () -> Any? {
  /**
   * The cast throws ClassCastException unless engineComponent returns an EngineComponent.
   */
  override fun invoke(): Any? =
      (engine.apiComponent.engineComponent() as EngineComponent).dispatcher
}
