/*
 * Picks the monitor from the config: when enabled, one that derives its state from the given
 * events in the given scope; otherwise a stub holding a fixed unknown-connection event.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.carconnection

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class CarConnectionMonitorFactoryImpl : CarConnectionMonitor.Factory {

    override fun create(
        events: Flow<InternalEvent>,
        scope: CoroutineScope,
        config: CarConnectionMonitor.Config,
    ): CarConnectionMonitor {
        return if (config.enabled) {
            CarConnectionMonitorImpl(events, scope)
        } else {
            StubCarConnectionMonitor()
        }
    }
}
