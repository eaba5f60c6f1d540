/*
 * Builds a stationary monitor for a given config, passing the same LocationThresholds to every
 * monitor it creates.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stationary

import com.talvario.mobilesdk.zentetra.internal.event.Event2
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

internal class StationaryMonitorFactoryImpl(
    val locationThresholds: LocationThresholds,
) : StationaryMonitor.StationaryMonitorFactory {
    override fun create(
        scope: CoroutineScope,
        events: SharedFlow<Event2>,
        config: StationaryMonitor.Config,
    ): StationaryMonitor {
        // When enabled, a StationaryMonitorImpl starts collecting events in scope at once. When
        // disabled, the returned monitor reports None and ignores both scope and events.
        return if (config.enabled) {
            StationaryMonitorImpl(scope, events, locationThresholds, config)
        } else {
            DisabledStationaryMonitor()
        }
    }
}
