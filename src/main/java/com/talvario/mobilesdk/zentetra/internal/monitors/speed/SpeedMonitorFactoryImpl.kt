/*
 * Builds a speed monitor from a config. A disabled config yields a NoSpeedMonitor. Otherwise the
 * config is checked and a SpeedMonitorImpl is built from the caller's scope and event flow, plus
 * the location thresholds this factory holds.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.speed

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class SpeedMonitorFactoryImpl(val locationThresholds: LocationThresholds) : SpeedMonitor.SpeedMonitorFactory {
    override fun createMonitor(
        scope: CoroutineScope,
        events: Flow<InternalEvent>,
        config: SpeedMonitor.Config
    ): SpeedMonitor {
        return if (!config.enabled) {
            NoSpeedMonitor()
        } else {
            // Throws IllegalStateException when numEvents is below 1. The check runs only for
            // enabled configs, so a disabled config with numEvents 0 is still accepted.
            check(config.numEvents >= 1) {
                "numEvents > 1"
            }

            SpeedMonitorImpl(
                scope = scope,
                events = events,
                locationThresholds = locationThresholds,
                config = config,

            )
        }
    }
}
