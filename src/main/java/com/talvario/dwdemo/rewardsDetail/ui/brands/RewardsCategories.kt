/*
 * Draws a full-width row of equally wide segment buttons, one per category in the view model's
 * rewards config, and highlights the one whose localizedString matches the view model's selected
 * category. Both values come from view model state flows, so the row recomposes whenever the
 * config or the selection changes. A tap logs an analytics button-tap event, then asks the view
 * model to select that category, then calls resetScroll. buttonColors supplies the selected and
 * unselected palettes.
 */
package com.talvario.dwdemo.rewardsDetail.ui.brands

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtui.api.CmtButton
import com.talvario.dwdemo.R
import com.talvario.dwdemo.analytics.RewardTypeAnalyticsLabel
import com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsDetailViewModel

@Composable
fun RewardsCategories(
    rewardsDetailViewModel: RewardsDetailViewModel,
    resetScroll: () -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates made in the background show up on return.
    val config by rewardsDetailViewModel.rewardsConfigState.collectAsStateWithLifecycle()
    val selectedCategory by rewardsDetailViewModel.selectedCategoryState.collectAsStateWithLifecycle()
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(vertical = ViewMarginSpacing.extraSmall),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Produces one button per category in list order; an empty category list leaves the row
        // empty.
        config.categories.forEachIndexed { index, category ->
            val isSelected = selectedCategory.localizedString == category.localizedString
            // weight(1f) gives each button an equal share of the row's width. The label is chosen
            // from the category's localizedString, and any value other than the two handled keys
            // throws during composition.
            CmtButton(
                modifier = Modifier
                    .weight(1f),
                shape = RoundedCornerShape(ShapeBorderRadius.xxLarge),
                text = stringResource(
                    when (category.localizedString) {
                        "reward_category_segment_visa" -> R.string.lrf_details_bad_credit_title
                        "reward_category_segment_gift_card" -> R.string.lrf_details_bad_cleared_title
                        else -> throw IllegalArgumentException("Unknown localized string: ${category.localizedString}")
                    }
                ),
                textStyle = CmtFont.labelSmallButton,
                colors = buttonColors(isSelected),
                enabled = true,
                onClick = {
                    // Map the category's server reward type to its analytics label
                    val label = when (category.rewardType) {
                        // The first serverValue equal to the category's rewardType gives the
                        // label; a rewardType matching none of the three is logged as "nil". The
                        // event is sent before selectCategory and resetScroll run.
                        RewardTypeAnalyticsLabel.GIFT_CARD.serverValue -> RewardTypeAnalyticsLabel.GIFT_CARD.analyticsLabel
                        RewardTypeAnalyticsLabel.DONATION.serverValue -> RewardTypeAnalyticsLabel.DONATION.analyticsLabel
                        RewardTypeAnalyticsLabel.CASH_EQUIVALENT.serverValue -> RewardTypeAnalyticsLabel.CASH_EQUIVALENT.analyticsLabel
                        else -> "nil"
                    }

                    rewardsDetailViewModel.segmentAnalyticsLogger.buttonTapEvent(
                        label = label,
                        category = "rewards_details"
                    )
                    rewardsDetailViewModel.selectCategory(category)
                    resetScroll()
                },
                // Every button but the last keeps a small gap at its end
                contentPadding = if (index == config.categories.size - 1) {
                    // The last index gets no padding, so with three categories only index 2 uses
                    // 0.dp.
                    PaddingValues(0.dp)
                } else {
                    // Earlier buttons only get end padding.
                    PaddingValues(end = Spacing.xxxSmall)
                }
            )
        }
    }
}

/**
 * Selected buttons use the brand background with inverse text, and unselected ones use the info
 * background with highlight text. The disabled colors never take effect in this row because
 * RewardsCategories always passes enabled = true.
 */
@Composable
fun buttonColors(isSelected: Boolean): ButtonColors =
    ButtonDefaults.buttonColors(
        containerColor = if (isSelected) {
            DesignTokenColor.colorSemanticBackgroundBrand
        } else {
            DesignTokenColor.colorSemanticBackgroundInfo
        },
        contentColor = if (isSelected) {
            DesignTokenColor.colorSemanticTextInverse
        } else {
            DesignTokenColor.colorSemanticTextHighlight
        },
        disabledContainerColor = DesignTokenColor.colorSemanticBackgroundInfo,
        disabledContentColor = DesignTokenColor.colorSemanticTextAltLight
    )
