/*
 * Finds the first trip whose time window contains a given epoch-millis timestamp, with the window
 * widened to start five minutes earlier. Returns null when no trip matches.
 */
package com.talvario.cmttrips.internal.prelabel

import com.talvario.cmttrips.api.prelabel.TimestampTripMatcher
import app.dispatch2.DispatcherProvider2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.trip.model.Trip
import app.trips.TripRepository
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class TimestampTripMatcherImpl(
    private val tripsProvider: TripRepository,
    private val dispatchers: DispatcherProvider2,
) : TimestampTripMatcher {

    override suspend fun getTripByTimestamp(timestampEpochMillis: Long): Trip? =
        withContext(dispatchers.ioDispatcher) {
            try {
                val trips = tripsProvider.getCmtTripsFlow().first()
                // A trip also matches timestamps taken up to five minutes before its start
                val padding = 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds

                // List order decides between overlapping windows. For example, a start of
                // 1,000,000 ms gives a window from 700,000, and a timestamp of 800,000 matches if
                // the end exceeds it.
                trips.firstOrNull { trip ->
                    val tripStartTs = (trip.start?.ts?.time ?: 0) - padding
                    val tripEndTs = trip.end?.ts?.time ?: 0
                    // A missing start or end becomes 0 and fails the positive checks, so such
                    // trips never match.
                    tripStartTs > 0 && tripEndTs > 0 &&
                        tripStartTs <= timestampEpochMillis && timestampEpochMillis < tripEndTs
                }
            } catch (e: Exception) {
                // Any failure while reading trips is reported as no match.
                null
            }
        }
}
