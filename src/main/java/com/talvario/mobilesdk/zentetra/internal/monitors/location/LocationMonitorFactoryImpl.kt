/*
 * Builds location monitors that all share one LocationThresholds instance. Each monitor gets the
 * caller's event stream and scope, so its collection runs for as long as that scope does.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.location

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class LocationMonitorFactoryImpl(
    private val locationThresholds: LocationThresholds,
) : LocationMonitor.Factory {
    override fun create(
        events: Flow<InternalEvent>,
        scope: CoroutineScope,
    ): LocationMonitorImpl =
        LocationMonitorImpl(scope, events, locationThresholds)
}
