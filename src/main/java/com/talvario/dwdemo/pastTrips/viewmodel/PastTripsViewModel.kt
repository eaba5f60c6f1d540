package com.talvario.dwdemo.pastTrips.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.talvario.cmttrips.api.ui.triplist.TripItemScreenState
import com.talvario.cmtutility.api.utils.ScoringWeekCalculator
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The past trips screen's view model, written from the screen's calls (no file held it; the screen
 * imported it under the rewards booster view model's name, which has none of these members): the
 * recap week chosen by the route's "date" argument, its date range as text, and the week's trips,
 * which the screen filters from the trips tab's list into [filteredTrips].
 */
class PastTripsViewModel(
    savedStateHandle: SavedStateHandle,
    val weekCalculator: ScoringWeekCalculator,
) : ViewModel() {
    val selectedDate: String = checkNotNull(savedStateHandle["date"])

    val filteredTrips = MutableStateFlow<List<TripItemScreenState>>(emptyList())
    val trips: StateFlow<List<TripItemScreenState>> = filteredTrips.asStateFlow()

    val dateRange: StateFlow<String> = MutableStateFlow(
        weekCalculator.getRecapWeek(LocalDate.parse(selectedDate, DateTimeFormatter.ISO_LOCAL_DATE)).lower.let {
            it.format(DateTimeFormatter.ofPattern("MMM d")) + " - " + it.plusDays(6L).format(DateTimeFormatter.ofPattern("MMM d, yyyy"))
        }
    ).asStateFlow()
}
