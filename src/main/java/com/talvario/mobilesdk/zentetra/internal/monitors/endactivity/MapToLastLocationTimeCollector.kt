/*
 * Reduces each list of location events to the time of its last entry that passes the high-accuracy
 * check, reports a speed, and moves at least config.vehicleSpeedMps.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

import com.talvario.mobilesdk.zentetra.internal.datasources.gps.speed
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.toDdTime
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.isHighAccuracy
import kotlinx.coroutines.flow.FlowCollector

internal class MapToLastLocationTimeCollector(
  private val downstream: FlowCollector<@JvmSuppressWildcards DdTime?>,
  private val context: DriveEndActivityMonitorImpl,
) : FlowCollector<@JvmSuppressWildcards List<LocationEvent>> {
  override suspend fun emit(value: List<LocationEvent>) {
    downstream.emit(
      value.findLast {
        it.payload.run {
          isHighAccuracy(this, context.locationThresholds) &&
              this.hasSpeed() &&
              this.speed >= context.config.vehicleSpeedMps
        }
      }
        ?.payload
        ?.run {
          toDdTime()
        },
    )
  }
}
