/*
 * Shows a modal bottom sheet that asks the user to confirm redeeming the chosen reward amount,
 * driven by state flows on the view model. The sheet's visibility follows amountConfirmed. An open
 * event is logged when the sheet becomes visible, and each way out (dismiss, redeem, back) logs a
 * close event. The message shows the face value, the brand name and the balance left after
 * redeeming.
 */
package com.talvario.dwdemo.rewardsDetail.ui.detailsPopup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtHtmlText
import com.talvario.cmtui.api.CmtModalBottomSheet
import com.talvario.cmtui.api.CmtTextButton
import com.talvario.dwdemo.R
import com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsModalViewModel

@Composable
fun RewardDetailsConfirmationPopup(viewModel: RewardsModalViewModel, balance: Double?) {
    // The early return below is what lets ModalImageTitle take selectedBrand!! later in this
    // composition.
    val selectedBrand by viewModel.rewardBrands.collectAsStateWithLifecycle()
    // Nothing is shown until a brand has been selected
    if (selectedBrand == null) return
    val visible by viewModel.amountConfirmed.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    val selectedAmount by viewModel.selectedFaceValue.collectAsStateWithLifecycle()
    val isRedeeming by viewModel.isRedeeming.collectAsStateWithLifecycle()
    // Keyed on visible, so the open event fires once each time the sheet turns visible, not on
    // every recomposition.
    LaunchedEffect(visible) {
        if (visible) {
            viewModel.trackPopUp(selectedBrand?.brandName ?: "", "reward_card_redeem", viewModel.formatReward((selectedAmount ?: 0)),true)
        }
    }
    // Clearing amountConfirmed hides the sheet, so a later true counts as a new change and logs
    // the open event again.
    CmtModalBottomSheet(
        onDismissRequest = {
            viewModel.amountConfirmed.value = false
            viewModel.trackPopUp(selectedBrand?.brandName ?: "", "reward_card_redeem", viewModel.formatReward((selectedAmount ?: 0)),false)
        },
        visible = visible,
        content = {
            Column(
                modifier = Modifier.verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                ModalImageTitle(selectedBrand!!)

                // toInt truncates, so a balance of 120.9 becomes 120, and null becomes 0. With a
                // face value of 50, the remaining balance shown is 120 - 50 = 70.
                val userBalance = (balance ?: 0.0).toInt()

                val brandName = selectedBrand?.brandName ?: ""
                // An empty donationTarget selects the plain wording. Otherwise the donation string
                // takes donationLabel() as an extra first argument before the same three values.
                val balanceString = if (viewModel.donationTarget.value.isEmpty()) {
                    viewModel.resourceProvider.getString(R.string.reward_popup_name_redeem_balance, viewModel.formatReward((viewModel.selectedFaceValue.value ?: 0)), brandName, viewModel.formatReward((userBalance - (viewModel.selectedFaceValue.value ?: 0))))
                } else {
                    viewModel.resourceProvider.getString(R.string.reward_popup_name_redeem_balance_donate, viewModel.donationLabel(), viewModel.formatReward((viewModel.selectedFaceValue.value ?: 0)), brandName, viewModel.formatReward((userBalance - (viewModel.selectedFaceValue.value ?: 0))))
                }
                CmtHtmlText(
                    text = balanceString,
                    style = CmtFont.bodyRegular.copy(
                        color = DesignTokenColor.colorSemanticTextDefault
                    )
                )
                Spacer (
                    Modifier
                        .height(ViewMarginSpacing.large)
                )
                    // The tap and close events are logged before redeem is called. redeem receives
                    // the raw nullable balance, not the truncated userBalance.
                    CmtButton(
                        onClick = {
                            viewModel.segmentAnalyticsLogger.buttonTapEvent("redeem",
                                "reward_card_redeem", viewModel.formatReward((selectedAmount ?: 0))
                            )
                            viewModel.trackPopUp(selectedBrand?.brandName ?: "", "reward_card_redeem", viewModel.formatReward((selectedAmount ?: 0)),false)
                            viewModel.redeem(balance)
                        },
                        enabled = !isRedeeming,
                        text = stringResource(R.string.reward_popup_redeem_btn_name)
                    )
                    Spacer (
                        Modifier
                            .height(ViewMarginSpacing.small)
                    )
                    // Logs the same close event as a dismiss, plus an update_amounts tap. Setting
                    // amountConfirmed to false hides the sheet so the user can pick another
                    // amount.
                    CmtTextButton(
                        onClick = {
                            RewardsModalViewModel.trackButtonTap(viewModel, "update_amounts", "reward_card_redeem")
                            viewModel.trackPopUp(selectedBrand?.brandName ?: "", "reward_card_redeem", viewModel.formatReward(
                                (selectedAmount ?: 0)),false)
                            viewModel.amountConfirmed.value = false
                        },
                        text = stringResource(R.string.reward_popup_name_redeem_btn_back)
                    )

            }
        }
    )
}
