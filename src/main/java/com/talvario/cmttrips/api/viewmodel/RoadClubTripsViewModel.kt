package com.talvario.cmttrips.api.viewmodel

import android.util.Range
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.cmtutility.api.utils.ScoringWeekCalculator
import com.talvario.cmttrips.api.cache.TripCacheProvider
import com.talvario.cmttrips.api.ui.triplist.TripItemScreenState
import java.time.OffsetDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import resources.ResourceProvider

/**
 * ViewModel for managing and processing a list of trips for RoadClub.
 *
 * This ViewModel filters trips based on a scoring week range, tracks reclassified trips, and provides UI-friendly strings for date ranges.
 */
class RoadClubTripsViewModel(
    private val tripCacheProvider: TripCacheProvider,
    private val scoringWeekCalculator: ScoringWeekCalculator,
    private val resourceProvider: ResourceProvider
) : ViewModel() {

    /**
     * StateFlow representing the list of trips currently visible on the screen after filtering.
     */
    private val _filteredTrips = MutableStateFlow<List<TripItemScreenState>>(emptyList())
    val filteredTrips: StateFlow<List<TripItemScreenState>> = _filteredTrips

    /**
     * StateFlow containing the set of IDs of trips that were reclassified.
     */
    private val _reclassifiedTripIds = MutableStateFlow<Set<String>>(emptySet())
    val reclassifiedTripIds: StateFlow<Set<String>> = _reclassifiedTripIds

    /**
     * Returns the current scoring week range based on the provided [ScoringWeekCalculator].
     */
    private val dateRange: Range<ZonedDateTime>
        get() = scoringWeekCalculator.scoringWeek

    /**
     * Converts the given [ZonedDateTime] to [OffsetDateTime] using the scoring week's offset.
     */
    private fun ZonedDateTime.scoringOffsetDateTime(): OffsetDateTime {
        // The date is kept at the same instant with the scoring offset, so the shown dates follow
        // the scoring week rather than the device zone.
        return this.toOffsetDateTime().withOffsetSameInstant(scoringWeekCalculator.scoringOffset)
    }

    /**
     * Provides a formatted string representation of the scoring week date range for UI display.
     */
    val displayDateRange: String
        get() = resourceProvider.getString(
            2131821353,
            dateRange.lower.scoringOffsetDateTime().format(
                DateTimeFormatter.ofPattern(DISPLAY_START_DATE_FORMAT)
            ),
            dateRange.upper.scoringOffsetDateTime().format(
                DateTimeFormatter.ofPattern(DISPLAY_DATE_FORMAT)
            )
        )

    /**
     * Updates the state of the ViewModel based on the given list of all trips.
     *
     * Filters trips according to the current scoring week and determines which trips have been reclassified.
     */
    fun updateState(allTrips: SnapshotStateList<TripItemScreenState>): Job = viewModelScope.launch {
        // Each call starts a separate job. The returned Job lets the caller wait for the result or
        // cancel it.
        _filteredTrips.value = allTrips.filter { trip ->
            val tripStartTime = trip.start?.toInstant()?.atZone(dateRange.lower.zone)
            val tripEndTime = trip.end?.toInstant()?.atZone(dateRange.lower.zone)
            // A trip is kept unless its end is at or before the week start, or its start is at or
            // after the week end. A missing start or end never excludes a trip. A trip ending
            // exactly at the lower bound is dropped.
            !(tripEndTime?.isAfter(dateRange.lower) == false || tripStartTime?.isBefore(dateRange.upper) == false)
        }
        val filtered = _filteredTrips.value
        val reclassifiedIds = filtered
            .map { it.driveId }
            .mapNotNull { id ->
                val tripFlow = tripCacheProvider.getDrive(id)
                // This suspends until each drive's flow emits, and the lookups run one after
                // another.
                val trip = tripFlow.first()
                // A cached drive that has a transportation mode counts as reclassified. A null
                // cache entry does not.
                if (trip?.transportationMode != null) id else null
            }.toSet()
        // This is set only after every cache lookup finishes, so observers can briefly see the new
        // trip list with the previous reclassified IDs.
        if (_filteredTrips.value == filtered) _reclassifiedTripIds.value = reclassifiedIds
    }

    companion object {
        /** Format pattern for abbreviated date display (e.g., "Sep 8") */
        private const val DISPLAY_START_DATE_FORMAT = "MMM d"

        /** Format pattern for full date display (e.g., "Sep 10, 2025") */
        private const val DISPLAY_DATE_FORMAT = "MMM d, yyyy"
    }
}
