/*
 * Wraps an upstream flow of activity-event lists so that each collector receives them through
 * MapToSampledEventsCollector. MapToDriveEndBeliefFlow takes this flow as its upstream, so
 * sampling happens before any scoring.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DriveEndActivityMonitor.Config
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapToSampledEventsFlow(
  private val upstream: Flow<@JvmSuppressWildcards List<ActivityEvent>>,
  private val settings: Config,
) : Flow<@JvmSuppressWildcards List<ActivityEvent>> {

  override suspend fun collect(collector: FlowCollector<List<ActivityEvent>>) {
    upstream.collect(MapToSampledEventsCollector(collector, settings))
  }

}
