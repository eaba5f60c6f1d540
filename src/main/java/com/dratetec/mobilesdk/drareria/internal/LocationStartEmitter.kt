/*
 * Emits one LocationCollectorStartData that marks the start of location collection, stamped with
 * GeofenceFlowSource's class and the source's wall-clock and elapsed times.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.GeofenceFlowSource
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

internal class LocationStartEmitter(private val source: GeofenceFlowSource) : suspend (FlowCollector<Any?>) -> Unit {
  /**
   * Both times are read one after the other from the same time provider.
   */
  override suspend fun invoke(collector: FlowCollector<Any?>) =
      collector.emit(
          LocationCollectorStartData(
              GeofenceFlowSource::class,
              source.timeProvider.getWallClockMillis(),
              source.timeProvider.getElapsedMillis(),
          )
      )
}
