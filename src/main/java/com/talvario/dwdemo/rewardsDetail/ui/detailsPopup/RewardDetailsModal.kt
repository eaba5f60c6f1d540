/*
 * Shows a bottom sheet where the user picks one face value for a reward brand and confirms it,
 * with the amounts laid out in rows of up to three. State comes from RewardsModalViewModel flows:
 * the brand shown, whether the sheet is visible, and the chosen face value. Taps toggle the
 * selection through the view model, and Continue turns visibility off and the confirmation flag
 * on. Analytics calls mark the pop-up opening when it becomes visible and closing on dismiss or
 * Continue, while the passed balance decides which amounts are unavailable and what the balance
 * text says.
 */
package com.talvario.dwdemo.rewardsDetail.ui.detailsPopup

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.cmtui.api.CmtModalBottomSheet
import com.talvario.cmtutility.api.configProvider.model.rewardsConfig.RewardsConfig
import com.talvario.dwdemo.R
import com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsModalViewModel

@Composable
fun RewardDetailsModal(config: RewardsConfig, viewModel: RewardsModalViewModel, balance: Double?) {
    val brand by viewModel.rewardBrands.collectAsStateWithLifecycle()
    // With no brand set nothing is composed, so clearing rewardBrands on dismiss removes the whole
    // sheet on the next recomposition. Because brand is a delegated property, this check does not
    // smart-cast it, which is why later reads use !!.
    if (brand == null) return
    val visible by viewModel.isEditingAmount.collectAsStateWithLifecycle()
    // selectedAmount drives the Continue button's enabled state, and collecting it also recomposes
    // this function when the selection changes, so the direct selectedFaceValue.value reads below
    // see the new value.
    val selectedAmount by viewModel.selectedFaceValue.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    val context = LocalContext.current

    // Keyed on visible, the effect reruns on each change but records the pop-up as shown only when
    // it turns true; closing is recorded in the dismiss and Continue handlers instead.
    LaunchedEffect(visible) {
        if (visible) {
            viewModel.trackPopUp(brand?.brandName ?: "", "reward_card_details", null, true)
        }
    }
    // Dismissing resets both the brand and the editing flag and logs the close, but leaves the
    // selected face value as it was.
    CmtModalBottomSheet(
        onDismissRequest = {
            viewModel.rewardBrands.value = null
            viewModel.isEditingAmount.value = false
            viewModel.trackPopUp(brand?.brandName ?: "", "reward_card_details", null, false)

        }, visible = visible, content = {
            Column(
                modifier = Modifier.verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ModalImageTitle(brand!!)
                Row(modifier = Modifier.fillMaxWidth(1f)) {
                    // The first row takes at most three items, and i == 2 marks the third as the
                    // row's last cell. Face values are truncated to Int, so matching against the
                    // selection, the balance check and formatReward all use whole units, e.g. 25.0
                    // becomes 25.
                    brand!!.items.take(3).forEachIndexed { i, item ->
                        val value = item.faceValue.toInt()
                        val label = viewModel.formatReward(value)
                        // An amount is unavailable when it exceeds the balance cut to whole units,
                        // with a null balance counted as 0; a balance of 24.9 makes 25
                        // unavailable, and no balance makes every positive amount unavailable.
                        RewardDetailsModalAmount(
                            label,
                            selected = viewModel.selectedFaceValue.value == value,
                            last = i == 2,
                            modifier = Modifier
                                .weight(1f)
                                .padding(vertical = ViewMarginSpacing.xxSmall),
                            onClick = {
                                RewardsModalViewModel.trackButtonTap(viewModel, viewModel.formatReward(value), "reward_card_details")
                                viewModel.toggleFaceValue(value)
                            },
                            unavailable = value > (balance?.toInt() ?: 0)
                        )
                    }
                }
                // Amounts beyond the first three go into a second row
                if (brand!!.items.size > 3) {
                    Row(modifier = Modifier.fillMaxWidth(1f)) {
                        // The second row holds the last (allowedRewardAmounts.size - 3) items,
                        // counted from the configuration rather than from items; with six
                        // configured amounts and seven items it shows items 5 to 7, and the
                        // last-cell flag is computed against that same slice.
                        brand!!.items.takeLast(config.allowedRewardAmounts.size - 3)
                            .forEachIndexed { i, item ->
                                val value = item.faceValue.toInt()
                                val label = viewModel.formatReward(value)
                                // A tap logs the formatted amount before calling toggleFaceValue,
                                // so the event carries the amount tapped whatever the toggle then
                                // does with it.
                                RewardDetailsModalAmount(
                                    label,
                                    selected = viewModel.selectedFaceValue.value == value,
                                    last = i == brand!!.items.takeLast(config.allowedRewardAmounts.size - 3).lastIndex,
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(vertical = ViewMarginSpacing.xxSmall),
                                    onClick = {
                                        RewardsModalViewModel.trackButtonTap(viewModel, viewModel.formatReward(value), "reward_card_details")
                                        viewModel.toggleFaceValue(value)
                                    },
                                    unavailable = value > (balance?.toInt() ?: 0)
                                    )
                            }
                    }
                }
                Spacer(modifier = Modifier.height(ViewMarginSpacing.xxSmall))
                val intBalance = balance?.toInt() ?: 0
                // With a selection the text shows the whole-unit balance minus that amount, e.g.
                // balance 50.7 with 25 selected gives formatReward(25); without one it shows the
                // whole-unit balance.
                Text(viewModel.selectedFaceValue.value?.let {
                    viewModel.resourceProvider.getString(R.string.rewards_details_balance_after, viewModel.formatReward(intBalance - it))
                } ?: viewModel.resourceProvider.getString(R.string.rewards_details_balance, viewModel.formatReward(intBalance)),
                    style = CmtFont.bodySmall, color = DesignTokenColor.colorSemanticTextDefault)
                Spacer(modifier = Modifier.height(ViewMarginSpacing.large))
                // Enabled only once a face value is chosen; it logs the tap and the close, hides
                // the sheet and sets amountConfirmed, leaving rewardBrands and the selection in
                // place.
                CmtButton(
                    onClick = {
                        RewardsModalViewModel.trackButtonTap(viewModel, "continue", "reward_card_details")
                        viewModel.trackPopUp(brand?.brandName ?: "", "reward_card_details", null, false)
                        viewModel.isEditingAmount.value = false
                        viewModel.amountConfirmed.value = true
                    },
                    text = stringResource(R.string.rewards_details_continue),
                    enabled = selectedAmount != null,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = DesignTokenColor.colorSemanticBackgroundBrand,
                        contentColor = DesignTokenColor.colorSemanticTextInverse,
                        disabledContainerColor = DesignTokenColor.colorSemanticBackgroundInfo,
                        disabledContentColor = DesignTokenColor.colorSemanticTextAltLight
                    )
                )
                Spacer(modifier = Modifier.height(ViewMarginSpacing.small))
                // The optional disclaimer is HTML; a tapped link's URL is handed to the system in
                // an ACTION_VIEW intent started from the composable's context.
                brand!!.disclaimer?.let { html ->
                    com.talvario.cmtui.api.CmtHtmlText(
                        text = html,
                        modifier = Modifier.align(Alignment.Start),
                        style = CmtFont.bodyExtraSmallRegular.copy(color = DesignTokenColor.colorSemanticTextAltMedium),
                        onLinkClick = { url ->
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        },
                    )
                }
            }
        })
}
