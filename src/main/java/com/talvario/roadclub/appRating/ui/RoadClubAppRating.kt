package com.talvario.roadclub.appRating.ui

import androidx.compose.runtime.Composable
import com.talvario.roadclub.appRating.viewmodel.RoadClubAppRatingViewModel
import com.talvario.roadclub.internal.appRating.view.RoadClubEnjoyingAppModal as EnjoyingAppModal

@Composable
public fun RoadClubAppRating(
    viewModel: RoadClubAppRatingViewModel
) {
    // Delegates all rating UI to EnjoyingAppModal, passing the caller's view model through.
    EnjoyingAppModal(viewModel)
}
