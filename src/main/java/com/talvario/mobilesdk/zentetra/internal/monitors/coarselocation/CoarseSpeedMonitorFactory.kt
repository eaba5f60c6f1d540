/*
 * Chooses the coarse speed monitor from Config.enabled. An enabled config has its sample counts
 * checked and then gets a working monitor on the injected scope; otherwise the disabled monitor is
 * returned.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.coarselocation

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class CoarseSpeedMonitorFactory(
    private val scope: CoroutineScope
) : CoarseSpeedMonitor.Factory {

    override fun create(
        events: Flow<InternalEvent>,
        config: CoarseSpeedMonitor.Config
    ): CoarseSpeedMonitor {
        return if (config.enabled) {
            // check throws IllegalStateException, so a bad enabled config fails at creation; for
            // example, numEvents 3 with samplesToCalculateSpeed 3 fails here.
            check(config.numEvents > config.samplesToCalculateSpeed) {
                "numEvents must be more than samplesToCalculateSpeed"
            }

            check(config.samplesToCalculateSpeed >= 3) {
                "samplesToCalculateSpeed must be at least 3"
            }

            CoarseSpeedMonitorImpl(scope, events, config)
        } else {
            DisabledCoarseSpeedMonitor()
        }
    }
}
