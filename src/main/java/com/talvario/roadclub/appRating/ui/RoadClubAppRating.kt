package com.talvario.roadclub.appRating.ui

import androidx.compose.runtime.Composable
import com.talvario.roadclub.appRating.viewmodel.RoadClubAppRatingViewModel
import com.talvario.roadclub.internal.appRating.view.RoadClubEnjoyingAppModal

@Composable
public fun RoadClubAppRating(
    viewModel: RoadClubAppRatingViewModel
) {
    // Delegates all rating UI to RoadClubEnjoyingAppModal, passing the caller's view model through.
    RoadClubEnjoyingAppModal(viewModel)
}
