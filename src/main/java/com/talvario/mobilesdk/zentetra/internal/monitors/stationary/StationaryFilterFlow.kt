/*
 * Drops location events that fail either the high-accuracy check or the usability check, and
 * passes the rest on unchanged and in order. The accuracy limit comes from the monitor's
 * locationThresholds.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stationary

import com.talvario.mobilesdk.zentetra.internal.datasources.gps.isUsable
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.util.isHighAccuracy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Accepts only high-accuracy locations (as defined by [LocationThresholds])
 * which meet the usability criteria.
 */
internal class StationaryFilterFlow(
    private val source: Flow<LocationEvent>,
    private val monitor: StationaryMonitorImpl
) : Flow<LocationEvent> {
    /**
     * Each call to collect starts its own collection of source.
     */
    override suspend fun collect(collector: FlowCollector<LocationEvent>) {
        source.collect(object : FlowCollector<LocationEvent> {
            override suspend fun emit(value: LocationEvent) {
                // Both checks must pass. An event that is accurate but not usable, or usable but
                // not accurate, is dropped rather than altered.
                if (value.payload.isHighAccuracy(monitor.locationThresholds) && value.payload.isUsable) {
                    collector.emit(value)
                }
            }
        })
    }
}
