/*
 * Emits null through the given collector and returns what emit returns.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.FilteredMapCollector

internal class FilteredMapEmitContinuation(private val collector: FilteredMapCollector) {
  suspend fun run() = collector.emit(null)
}
