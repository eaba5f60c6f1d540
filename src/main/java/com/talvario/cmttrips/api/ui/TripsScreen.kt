/*
 * Collects the trips view model's screenState and lays out a full-size column, padded horizontally
 * by the large margin token, that holds the trip list once the view model's loader flag is false.
 */
package com.talvario.cmttrips.api.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmttrips.api.ui.triplist.TripsList
import com.talvario.cmttrips.api.viewmodel.TripsViewModel

/**
 * The dashboard's trips tab: the view model's trips, or nothing while it still loads them.
 */
@Composable
fun TripsScreen(tripsViewModel: TripsViewModel) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED; in the
    // background the screen keeps the last state it received.
    val state by tripsViewModel.screenState.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = ViewMarginSpacing.large)
    ) {
        if (!tripsViewModel.loader) {
            // showAll is false here, but the list shows every trip it is given, so screenState
            // alone decides how many trips appear.
            TripsList(
                trips = state.trips,
                showAll = false,
                onTripClicked = tripsViewModel::onTripClicked,
                onItemVisibilityChange = tripsViewModel::onItemVisibilityChange
            )
        }
    }
}
