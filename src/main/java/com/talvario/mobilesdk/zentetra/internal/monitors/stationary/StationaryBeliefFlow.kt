package com.talvario.mobilesdk.zentetra.internal.monitors.stationary

import com.talvario.mobilesdk.zentetra.internal.datasources.gps.toGeoPoint
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.event.StationaryBeliefEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StationaryBeliefFlow(
    private val source: Flow<List<LocationEvent>>,
    private val monitor: StationaryMonitorImpl,
) : Flow<StationaryBeliefEvent> {
    override suspend fun collect(collector: FlowCollector<StationaryBeliefEvent>) {
        // Every time a new location event arrives, we want to check if all the previous events
        // within the minimum duration satisfy the stationary criteria.
        // It is as if we place the geo-fence at every location event and see if most recent location
        // event remains inside.
        source.collect(object : FlowCollector<List<LocationEvent>> {
            override suspend fun emit(value: List<LocationEvent>) {
                // An empty list yields None stamped DdTime.ZERO. Otherwise first and last are
                // treated as the oldest and newest fixes.
                val event = value.firstOrNull()?.let { first ->
                    value.lastOrNull()?.let { last ->
                        if (last.time.durationSince(first.time) >= monitor.config.minDuration) {
                            // Only fixes within minDuration of the newest are checked. Each must
                            // be under maxSpeed and closer than maxDistance to the newest fix. A
                            // single failure gives NotStationary.
                            val belief = value.filter { item ->
                                last.time.durationSince(item.time) < monitor.config.minDuration
                            }.all { item ->
                                if (item.payload.getSpeed() < monitor.config.maxSpeed &&
                                    item.payload.toGeoPoint()
                                        .distanceTo(last.payload.toGeoPoint()) < monitor.config.maxDistance
                                ) {
                                    // we are within the fence
                                    true
                                } else {
                                    // we are outside the fence
                                    false
                                }
                            }.takeIf { it }?.let { StationaryBelief.Stationary }
                                ?: StationaryBelief.NotStationary
                            StationaryBeliefEvent(last.time, belief)
                        } else {
                            StationaryBeliefEvent(last.time, StationaryBelief.None)
                        }
                    }
                } ?: StationaryBeliefEvent(DdTime.ZERO, StationaryBelief.None)
                // An event is emitted for every incoming list, even when the belief has not
                // changed.
                collector.emit(event)
            }
        })
    }
}
