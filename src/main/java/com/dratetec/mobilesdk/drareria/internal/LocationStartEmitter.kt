package com.dratetec.mobilesdk.drareria.internal

import app.sensor.GeofenceFlowSource
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationCollectorStartData
import kotlinx.coroutines.flow.FlowCollector

internal class LocationStartEmitter(private val source: GeofenceFlowSource) {
  /**
   * Emits one start record tagged with GeofenceFlowSource, reading wall-clock time before elapsed
   * time from the same provider.
   */
  suspend operator fun invoke(collector: FlowCollector<Any?>) =
      collector.emit(
          LocationCollectorStartData(
              GeofenceFlowSource::class,
              source.timeProvider.currentTime(),
              source.timeProvider.elapsedTime(),
          )
      )
}
