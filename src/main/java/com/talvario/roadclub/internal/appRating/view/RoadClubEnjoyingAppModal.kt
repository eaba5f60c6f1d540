package com.talvario.roadclub.internal.appRating.view

import util.getActivity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtModalBottomSheet
import com.talvario.roadclub.R
import com.talvario.roadclub.appRating.config.RoadClubRating
import com.talvario.roadclub.appRating.ui.RoadClubAppRatingThumbsView
import com.talvario.roadclub.appRating.ui.RoadClubFeedbackView
import com.talvario.roadclub.appRating.viewmodel.RoadClubAppRatingViewModel

@Composable
internal fun EnjoyingAppModal(
    viewModel: RoadClubAppRatingViewModel
) {
    // Both a user dismissal and a positive rating go through dismissDialog.
    CmtModalBottomSheet(
        onDismissRequest = viewModel::dismissEnjoyPopup, visible = viewModel.enjoyPopupVisible.value
    ) {
        RoadclubEnjoyingModalContent(
            viewModel = viewModel
        )
    }
}
@Composable
fun RoadclubEnjoyingModalContent(
    viewModel: RoadClubAppRatingViewModel,
) {
    val selectedFeedback = viewModel.ratingState.value
    val activity = LocalContext.current.getActivity()
    val showFeedback = viewModel.feedbackPopupVisible.value
    val feedbackOptions = viewModel.feedbackSelections.value
    // A positive rating closes the modal and starts the in-app review flow.
    LaunchedEffect(key1 = selectedFeedback) {
        if (selectedFeedback == RoadClubRating.THUMBS_UP) {
            // Dismissal runs before the review request, so the sheet closes even if the request
            // never yields a reviewInfo.
            viewModel.dismissEnjoyPopup()
            val reviewManager = viewModel.reviewManager
            val request = reviewManager.requestReviewFlow()
            // The review request's result is handed to b, and the reviewInfo it supplies is
            // launched against the current activity; the empty trailing block leaves the launch
            // result unused.
            request.addOnSuccessListener { reviewInfo ->
                reviewManager.launchReviewFlow(activity, reviewInfo).addOnSuccessListener {
                }
            }

        }
    }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.enjoying_app_title),
            style = CmtFont.titleLarge,
            color = DesignTokenColor.colorSemanticTextDefault
        )
        Spacer(modifier = Modifier.height(ViewMarginSpacing.small))
        RoadClubAppRatingThumbsView(
            selectedFeedback = selectedFeedback,
            onThumbsUp = viewModel::onThumbsUp,
            onThumbsDown = viewModel::onThumbsDown,
        )
        // Feedback options appear only while feedbackPopupVisible holds.
        AnimatedVisibility(visible = showFeedback) {
            RoadClubFeedbackView(
                feedbackOptions = feedbackOptions,
                onFeedbackSelected = viewModel::onFeedbackSelected,
                onFeedbackSubmit = viewModel::submitFeedback,
            )
        }
    }
}
