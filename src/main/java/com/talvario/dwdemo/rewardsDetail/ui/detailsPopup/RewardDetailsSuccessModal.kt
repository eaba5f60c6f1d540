/*
 * Shows a bottom sheet whose visibility follows the view model's showRedeemSuccess flow, logging a
 * pop-up event when it becomes visible and another when it is dismissed. A thumbs view inside
 * writes the chosen rating back to the view model. Thumbs up asks the view model's reviewManager
 * for an in-app review flow and launches it only if that request succeeds. Thumbs down hides the
 * rating card and sets feedbackDialogState. A full-width button logs a tap and navigates through
 * the view model's navigator, and FeedbackAppModal is composed after the sheet with the same view
 * model.
 */
package com.talvario.dwdemo.rewardsDetail.ui.detailsPopup

import util.getActivity
import app.navigation.routes.PresetRoute

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtModalBottomSheet
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.dwdemo.R
import com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsModalViewModel
import com.talvario.roadclub.appRating.ui.RoadClubAppRatingThumbsView
import com.talvario.roadclub.internal.appRating.view.FeedbackAppModal

/**
 * Success modal shown after a redemption, with the app rating and share sections.
 * Also hosts FeedbackAppModal.
 */
@Composable
fun RewardDetailsSuccessModal(
    viewModel: RewardsModalViewModel
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // sheet reads the latest value only while the screen is started.
    val visible by viewModel.showRedeemSuccess.collectAsStateWithLifecycle()
    // Read here during composition because the review completion listener runs later, outside
    // composition, where LocalContext cannot be read.
    val activity = LocalContext.current.getActivity()

    // Keyed on visible, so the effect restarts on each change and logs only when visible is true,
    // including a first composition that is already true, rather than on every recomposition.
    LaunchedEffect(visible) {
        if (visible) viewModel.trackPopUp("success_redemption", "success_redemption", null, true)
    }
    // Logs the same pop-up identifiers as the show event but with false as the last argument, then
    // clears the redemption state so a later redemption starts from empty. Setting
    // showRedeemSuccess to false is what hides the sheet.
    val dismissModal = {
        viewModel.trackPopUp("success_redemption", "success_redemption", null, false)
        viewModel.showRedeemSuccess.value = false
        viewModel.rewardBrands.value = null
        viewModel.amountConfirmed.value = false
        viewModel.shouldShowAppRatingCard.value = false
    }

    // The dismiss callback and the visibility flag are passed by position. Every dismissal the
    // sheet reports goes through dismissModal, so the state reset runs on each close.
    CmtModalBottomSheet(
        { dismissModal() },
        visible
    ) {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = viewModel.displayName(),
                style = CmtFont.titleLarge,
                color = DesignTokenColor.colorSemanticTextDefault
            )
            Spacer(modifier = Modifier.height(ViewMarginSpacing.small))
            Text(
                text = stringResource(R.string.reward_detail_success_body),
                style = CmtFont.bodyLarge,
                color = DesignTokenColor.colorSemanticTextDefault
            )
            Spacer(modifier = Modifier.height(ViewMarginSpacing.medium))

            // The card has a fixed 148.dp height, and Arrangement.Center places the heading and
            // thumbs view in the middle, leaving equal space above and below shorter content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(148.dp)
                    .background(
                        DesignTokenColor.colorSemanticBackgroundInfo,
                        RoundedCornerShape(Spacing.medium)
                    )
                    .padding(ViewMarginSpacing.small),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    modifier = Modifier.padding(bottom = ViewMarginSpacing.small),
                    text = stringResource(R.string.reward_detail_success_loving_it_message),
                    style = CmtFont.titleSmall,
                    color = DesignTokenColor.colorSemanticTextDefault
                )
                // Each callback first stores the choice in roadClubRating, the same value passed
                // in as selectedFeedback, and logs a tap under rate_now_popup and rewards_details.
                // Only thumbs down also changes shouldShowAppRatingCard and feedbackDialogState.
                RoadClubAppRatingThumbsView(
                    modifier = Modifier.fillMaxWidth(),
                    selectedFeedback = viewModel.roadClubRating.value,
                    onThumbsUp = {
                        viewModel.roadClubRating.value = com.talvario.roadclub.appRating.config.RoadClubRating.THUMBS_UP
                        viewModel.segmentAnalyticsLogger.buttonTapEvent("rate_now_popup", "rewards_details", "thumbs_up")

                        // Ask for an in-app review
                        val manager = viewModel.reviewManager
                        val request = manager.requestReviewFlow()
                        request.addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                // launchReviewFlow needs the ReviewInfo from a successful request.
                                // If the request fails, nothing is shown and no error is reported,
                                // and Play may still choose not to display the dialog.
                                manager.launchReviewFlow(activity, task.result)
                            }
                        }
                    },
                    onThumbsDown = {
                        viewModel.roadClubRating.value = com.talvario.roadclub.appRating.config.RoadClubRating.THUMBS_DOWN
                        viewModel.shouldShowAppRatingCard.value = false
                        viewModel.feedbackDialogState.value = true
                        viewModel.segmentAnalyticsLogger.buttonTapEvent("rate_now_popup", "rewards_details", "thumbs_down")
                    },
                    hideNotSelected = true
                )
            }
            Spacer(modifier = Modifier.height(ViewMarginSpacing.medium))

            // clip gives the content rounded corners, so the RectangleShape background ends up
            // with a rounded outline. Unlike the rating card, this column has no fixed height and
            // wraps its content.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(ShapeBorderRadius.large))
                    .background(DesignTokenColor.colorSemanticBackgroundInfo, RectangleShape)
                    .padding(ViewMarginSpacing.small)
            ) {
                Text(
                    text = stringResource(R.string.reward_detail_success_share_message),
                    style = CmtFont.titleSmall,
                    color = DesignTokenColor.colorSemanticTextDefault
                )
                Spacer(modifier = Modifier.height(ViewMarginSpacing.small))
                Text(
                    text = stringResource(R.string.reward_detail_success_share_body),
                    style = CmtFont.bodySmall,
                    color = DesignTokenColor.colorSemanticTextDefault
                )
                Spacer(modifier = Modifier.height(ViewMarginSpacing.small))
                // The tap is logged through the static trackButtonTap helper, which takes the view
                // model as an argument, before the navigation request. This handler does not call
                // dismissModal, so the redemption state is left as it is.
                CmtButton(
                    onClick = {
                        RewardsModalViewModel.trackButtonTap(viewModel, "share", "success_redemption")
                        viewModel.navigator.navigateTo(RouteRequest(PresetRoute(10)))
                    },
                    isFullWidth = true,
                    text = stringResource(R.string.reward_detail_success_share_my_profile_button),
                    contentPadding = PaddingValues(0.dp)
                )
            }
        }
    }

    // Composed outside the sheet's content lambda, so it stays in the composition whether or not
    // the sheet is visible. Thumbs down sets feedbackDialogState on the view model that both
    // composables share.
    FeedbackAppModal(
        viewModel = viewModel
    )
}
