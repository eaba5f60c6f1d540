/*
 * Adapts a collector of stored trip entity lists into one for domain trips: RecentTripsFlow wraps
 * each downstream collector in this class, which converts every received list and forwards it.
 */
package com.talvario.mobilesdk.zentetra.internal.trip.repository

import com.talvario.mobilesdk.zentetra.internal.trip.Trip
import entity.TripEntity
import kotlinx.coroutines.flow.FlowCollector
import mapper.toDdTime
import mapper.toDomain

internal class RecentTripsCollector(
    private val downstream: FlowCollector<List<Trip>>,
) : FlowCollector<List<TripEntity>> {
    override suspend fun emit(value: List<TripEntity>) {
        // The mapping keeps list order and size, and null locations stay null rather than being
        // converted.
        val trips = value.map {
            Trip(
                startTime = it.startTime.toDdTime(),
                stopTime = it.stopTime.toDdTime(),
                lastLocation = it.lastLocation?.toDomain(),
                lastCarConnectionLossLocation = it.lastCarConnectionLossLocation?.toDomain(),
                lastVehicleSpeedLossLocation = it.lastVehicleSpeedLossLocation?.toDomain(),
            )
        }

        downstream.emit(trips)
    }
}
