/*
 * Builds the drive-end activity monitor. An enabled config is validated first, requiring
 * non-negative thresholds with ambiguous not above not-driving. The working monitor is then
 * created with the injected location thresholds. A disabled config yields the None-only monitor.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.endactivity

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

internal class DriveEndActivityMonitorFactory(
    private val locationThresholds: LocationThresholds,
) : DriveEndActivityMonitor.Factory {
    override fun create(
        scope: CoroutineScope,
        events: SharedFlow<InternalEvent>,
        config: DriveEndActivityMonitor.Config
    ) = if (config.enabled) {
        config.validate()
        DriveEndActivityMonitorImpl(scope, events, locationThresholds, config)
    } else {
        DisabledDriveEndActivityMonitor()
    }
}
