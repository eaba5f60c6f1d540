package com.talvario.cmttrips.api.cache

/**
 * Use case for deleting cached trip data.
 */
interface TripsDeleteUseCase {

    /**
     * Deletes the cached trips.
     */
    suspend fun deleteTrips()
}
