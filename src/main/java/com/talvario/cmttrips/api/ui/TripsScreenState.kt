package com.talvario.cmttrips.api.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.talvario.cmttrips.api.ui.triplist.TripItemScreenState

/**
 * The trips tab's state: the listed trips, newest first as TripsViewModel publishes them.
 */
data class TripsScreenState(
    val trips: SnapshotStateList<TripItemScreenState> = SnapshotStateList()
)
