/*
 * Implements TripRepository over TripDao, converting trips to entities on save and wrapping the
 * DAO's entity flow in RecentTripsFlow for reads.
 */
package com.talvario.mobilesdk.zentetra.internal.trip.repository

import com.talvario.mobilesdk.zentetra.internal.trip.Trip
import dao.TripDao
import entity.TripEntity
import kotlinx.coroutines.flow.Flow
import mapper.toEntity
import mapper.toSerialized

internal class TripRepositoryImpl(
    private val tripDao: TripDao,
) : TripRepository {
    override fun getRecent(): Flow<List<Trip>> {
        return RecentTripsFlow(tripDao.getRecent())
    }

    override suspend fun saveTrip(trip: Trip) {
        // Every save passes id 0L and builds the entity from the trip's serialized times and
        // entity-form locations.
        tripDao.insert(
            TripEntity(
                id = 0L,
                startTime = trip.startTime.toSerialized(),
                stopTime = trip.stopTime.toSerialized(),
                lastLocation = trip.lastLocation?.toEntity(),
                lastCarConnectionLossLocation = trip.lastCarConnectionLossLocation?.toEntity(),
                lastVehicleSpeedLossLocation = trip.lastVehicleSpeedLossLocation?.toEntity(),
            ),
        )
    }

    override suspend fun clear() {
        tripDao.deleteAll()
    }

    /** Trips without a phone time at their stop are kept. */
    override suspend fun deleteOlderThan(age: kotlin.time.Duration) {
        // The cutoff is wall-clock now minus age: a 7-day age (604,800,000 ms) at now =
        // 1,000,000,000,000 ms gives cutoff 999,395,200,000.
        tripDao.deleteStoppedBefore(System.currentTimeMillis() - age.inWholeMilliseconds)
    }
}
