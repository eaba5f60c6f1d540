/*
 * Picks the drive-start activity monitor from the config. When enabled, it builds a
 * DriveStartActivityMonitorImpl over the given scope and events; otherwise it returns an
 * IdleDriveStartActivityMonitor.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.startactivity

import com.talvario.mobilesdk.zentetra.internal.event.Event2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class StartActivityMonitorFactoryImpl : DriveStartActivityMonitor.DriveStartActivityMonitorFactory {
    override fun create(
        scope: CoroutineScope,
        events: Flow<Event2>,
        config: DriveStartActivityMonitor.DriveStartActivityConfig,
    ): DriveStartActivityMonitor {
        return if (config.enabled) {
            // validate() runs only on the enabled path, so a disabled config is never checked.
            config.validate()
            DriveStartActivityMonitorImpl(
                scope,
                events,
                config
            )
        } else {
            IdleDriveStartActivityMonitor()
        }
    }
}
