/*
 * Shows the rating feedback bottom sheet, with a title and then a feedback view whose selections
 * and submission go to the rating view model. Visibility is read from the rewards view model's
 * feedbackDialogState and written back to it, so the sheet closes on either dismissal or
 * submission.
 */
package com.talvario.roadclub.internal.appRating.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtModalBottomSheet
import com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsModalViewModel
import com.talvario.roadclub.R
import com.talvario.roadclub.appRating.ui.RoadClubFeedbackView
import com.talvario.roadclub.appRating.viewmodel.RoadClubAppRatingViewModel

@Composable
fun FeedbackAppModal(
    viewModel: RewardsModalViewModel,
    rateViewModel: RoadClubAppRatingViewModel = hiltViewModel()
) {
    val showBottomSheet = viewModel.feedbackDialogState.collectAsStateWithLifecycle()
    CmtModalBottomSheet(
        onDismissRequest = viewModel::onDismissFeedbackDialog,
        visible = showBottomSheet.value
    ) {
        // The current selections and onFeedbackSelected are passed down, so the feedback view
        // renders from and reports to the rating view model.
        val feedback = rateViewModel.feedbackSelections.value
        Column {
            Text(
                text = stringResource(R.string.ratingPageTitle),
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.titleLarge
            )
            Spacer(modifier = Modifier.height(ViewMarginSpacing.medium))
            RoadClubFeedbackView(
                stringResource(R.string.whatCanWeImprove),
                feedback,
                rateViewModel::onFeedbackSelected
            ) {
                // The feedback is sent first. The sheet is then hidden by writing false straight
                // to the state that drives visible, without going through onDismissFeedbackDialog.
                rateViewModel.submitFeedback()
                viewModel.feedbackDialogState.value=false
            }

        }

    }
}
