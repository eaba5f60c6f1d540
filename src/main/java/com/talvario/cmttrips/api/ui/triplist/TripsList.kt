package com.talvario.cmttrips.api.ui.triplist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing

/**
 * One [TripItem] per trip. A tap passes the trip's id and whether it can open (the item's
 * shouldNavigateToNextScreen); each item reports when it enters and leaves the composition.
 * showAll is passed by the callers; every trip given is listed.
 */
@Composable
fun TripsList(
    trips: List<TripItemScreenState>,
    showAll: Boolean,
    onTripClicked: (driveId: String, isNewTrip: Boolean, shouldScrollToIdleArea: Boolean) -> Unit,
    onItemVisibilityChange: (driveId: String, appeared: Boolean) -> Unit
) {
    LazyColumn(verticalArrangement = Arrangement.spacedBy(Spacing.xSmall)) {
        items(trips, key = { it.driveId }) { trip ->
            DisposableEffect(trip.driveId) {
                onItemVisibilityChange(trip.driveId, true)
                onDispose { onItemVisibilityChange(trip.driveId, false) }
            }
            TripItem(
                modifier = Modifier
                    .padding(vertical = Spacing.xxSmall)
                    .clickable { onTripClicked(trip.driveId, trip.shouldNavigateToNextScreen, false) },
                cmtTrip = trip
            )
        }
    }
}
