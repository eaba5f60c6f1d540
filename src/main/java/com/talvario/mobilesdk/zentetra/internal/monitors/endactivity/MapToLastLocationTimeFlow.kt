/*
 * Adapts a flow of location-event lists into a flow of nullable DdTime values by wrapping each
 * collector in MapToLastLocationTimeCollector; one value goes out for every upstream list.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapToLastLocationTimeFlow(
  private val upstream: Flow<@JvmSuppressWildcards List<LocationEvent>>,
  private val context: DriveEndActivityMonitorImpl,
) : Flow<@JvmSuppressWildcards DdTime?> {
  override suspend fun collect(collector: FlowCollector<DdTime?>) {
    upstream.collect(MapToLastLocationTimeCollector(collector, context))
  }
}
