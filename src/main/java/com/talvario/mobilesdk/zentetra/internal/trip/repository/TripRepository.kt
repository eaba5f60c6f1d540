/*
 * Storage contract for trips: a flow of recent trips, plus saving, clearing and age-based
 * deletion.
 */
package com.talvario.mobilesdk.zentetra.internal.trip.repository

import com.talvario.mobilesdk.zentetra.internal.trip.Trip
import kotlinx.coroutines.flow.Flow

interface TripRepository {
    fun getRecent(): Flow<List<Trip>>
    suspend fun saveTrip(trip: Trip)
    suspend fun clear()
    suspend fun deleteOlderThan(age: kotlin.time.Duration)
}
