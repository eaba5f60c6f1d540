package com.talvario.cmttrips.api.prelabel

import app.trip.model.Trip

/**
 * Interface for matching a trip based on a given timestamp.
 *
 * Provides a method to fetch a trip that corresponds to the specified timestamp,
 * allowing retrieval of trips by time.
 */
interface TimestampTripMatcher {

    /**
     * Retrieves the trip associated with the specified timestamp.
     *
     * @param timestamp The timestamp as a Long value.
     * @return The [Trip] object if found, or null if no trip corresponds to the timestamp.
     */
    suspend fun getTripByTimestamp(timestamp: Long): Trip?
}
