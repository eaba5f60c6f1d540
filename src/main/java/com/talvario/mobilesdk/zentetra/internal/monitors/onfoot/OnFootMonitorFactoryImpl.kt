/*
 * Builds an on-foot monitor from its config: a disabled config gets DefaultOnFootMonitor, and an
 * enabled one gets OnFootMonitorImpl over the given scope and event flow.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.onfoot

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class OnFootMonitorFactoryImpl : OnFootMonitor.Factory {
    override fun create(
        scope: CoroutineScope,
        events: Flow<InternalEvent>,
        config: OnFootMonitor.Config
    ): OnFootMonitor {
        return if (!config.enabled) {
            DefaultOnFootMonitor()
        } else {
            // Only enabled configs are checked here, so numEvents of 0 throws
            // IllegalStateException only when the monitor is enabled.
            check(config.numEvents >= 1) { "numEvents < 1" }
            OnFootMonitorImpl(scope, events, config)
        }
    }
}
