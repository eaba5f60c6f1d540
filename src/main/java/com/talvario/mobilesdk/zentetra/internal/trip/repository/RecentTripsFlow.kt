package com.talvario.mobilesdk.zentetra.internal.trip.repository

import com.talvario.mobilesdk.zentetra.internal.trip.Trip
import entity.TripEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each list of stored trip entities from [upstream] to a list of [Trip]s.
 */
internal class RecentTripsFlow(
    private val upstream: Flow<List<TripEntity>>,
) : Flow<List<Trip>> {
    /**
     * Each collect starts a new collection of upstream, with its own mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<List<Trip>>) {
        upstream.collect(RecentTripsCollector(collector))
    }
}
