/*
 * Runs each list from the sampling flow through MapToDriveEndBeliefCollector, so beliefs are
 * always computed from sampled lists and share the monitor's config, logger and stop flow.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

import com.talvario.mobilesdk.zentetra.internal.event.DriveEndActivityBeliefEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapToDriveEndBeliefFlow(
  private val upstream: MapToSampledEventsFlow,
  private val context: DriveEndActivityMonitorImpl,
) : Flow<DriveEndActivityBeliefEvent> {
  override suspend fun collect(collector: FlowCollector<DriveEndActivityBeliefEvent>) {
    upstream.collect(MapToDriveEndBeliefCollector(collector, context))
  }
}
