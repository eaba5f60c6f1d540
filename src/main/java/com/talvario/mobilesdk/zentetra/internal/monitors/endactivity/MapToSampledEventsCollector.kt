/*
 * Replaces every incoming activity-event list with the result of sampled applied to it using
 * settings.minDistance. It emits exactly one list downstream for each list received, even when
 * that list is empty.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.event.sampled
import com.talvario.mobilesdk.zentetra.internal.monitors.endactivity.DriveEndActivityMonitor.Config
import kotlinx.coroutines.flow.FlowCollector

internal class MapToSampledEventsCollector(
  private val downstream: FlowCollector<@JvmSuppressWildcards List<ActivityEvent>>,
  private val settings: Config
) : FlowCollector<@JvmSuppressWildcards List<ActivityEvent>> {
  override suspend fun emit(value: List<ActivityEvent>) {
    downstream.emit(value.sampled(settings.minDistance))
  }
}
