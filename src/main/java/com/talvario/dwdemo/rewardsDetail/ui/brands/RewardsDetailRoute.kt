/*
 * Shows the rewards detail screen: a title, a balance card, a category filter and a two-column
 * grid of brand images, with three modals layered on top that share one modal view model. The
 * balance comes from the card view model, while the config and the filtered brand list come from
 * the detail view model. Resume reloads the balance and logs appear events, and pause logs the
 * screen's disappearance. Tapping a brand whose lowest allowed amount the balance reaches builds
 * the selectable reward amounts, hands them to the modal view model and sets its editing flag.
 */
package com.talvario.dwdemo.rewardsDetail.ui.brands

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Size
import com.talvario.cmtbrandconfiguration.api.designToken.ShapeBorderRadius
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtui.api.CmtImage
import com.talvario.cmtui.api.screen.ContentLoader
import com.talvario.cmtui.api.screen.LoaderType
import com.talvario.dwdemo.R
import com.talvario.dwdemo.rewards.view.RewardsBalanceCard
import com.talvario.dwdemo.rewards.viewmodel.RewardsCardViewModel
import com.talvario.dwdemo.rewardsDetail.ui.detailsPopup.RewardDetailsConfirmationPopup
import com.talvario.dwdemo.rewardsDetail.ui.detailsPopup.RewardDetailsModal
import com.talvario.dwdemo.rewardsDetail.ui.detailsPopup.RewardDetailsSuccessModal
import com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsDetailViewModel
import com.talvario.dwdemo.rewardsDetail.viewmodel.RewardsModalViewModel

import dimens.brandImageHeight
import api.rewards.model.RewardBrandItem

import kotlinx.coroutines.launch

/**
 * The card view model has no default, so the caller supplies it and the balance state it holds is
 * shared with that caller. The other two view models default to Hilt instances.
 */
@Composable
fun RewardsDetailRoute(
    viewModel: RewardsDetailViewModel = hiltViewModel(),
    rewardsCardViewModel: RewardsCardViewModel,
    rewardsModalViewModel: RewardsModalViewModel = hiltViewModel()
) {
    // monitor rewards balance state
    val balanceState by rewardsCardViewModel.balanceFlow.collectAsStateWithLifecycle()
    // config state
    val rewardsConfig by viewModel.rewardsConfigState.collectAsStateWithLifecycle()
    // reward brands
    val brands by viewModel.filteredBrandsState.collectAsStateWithLifecycle()
    // list scroll state
    val scrollState = rememberLazyGridState()
    // coroutine
    val coroutineScope = rememberCoroutineScope()
    // index of the first visible grid item
    var index by remember { mutableIntStateOf(0) }

    // lifecycle methods
    ComposableLifecycle { _, event ->
        when (event) {
            // Runs on every return to the foreground, so the balance is requested again each time.
            // The card event logs whatever balanceFlow holds at that moment, and a null balance is
            // logged as "nil".
            Lifecycle.Event.ON_RESUME -> {
                // load rewards balance
                rewardsCardViewModel.getRewardsBalance()
                // log screen appear event
                viewModel.segmentAnalyticsLogger.screenAppear("rewards_details")
                // log card appear event
                rewardsCardViewModel.segmentAnalyticsLogger.cardAppearEvent(
                    formType = "rewards",
                    category = "rewards_details",
                    detail = rewardsCardViewModel.balanceFlow.value.balance?.toString() ?: "nil"
                )
            }
            // Pairs with the resume branch, so each visible period logs one appear and one
            // disappear for "rewards_details".
            Lifecycle.Event.ON_PAUSE -> {
                // log screen disappear event
                viewModel.segmentAnalyticsLogger.screenDisAppear("rewards_details")
            }
            else -> {}
        }
    }

    // getRewardsSpec must come before collect. collect suspends for as long as the effect lives,
    // so any line placed after it would not run while the screen is shown.
    LaunchedEffect(Unit) {
        // load rewards spec
        viewModel.getRewardsSpec()
        // observe scroll position
        snapshotFlow { scrollState.firstVisibleItemIndex }.collect {
            // Fires each time the first visible item changes, such as scrolling from row 0 to row
            // 3. The index is passed to RewardsBalanceCard, so the card can react to the scroll
            // position.
            index = scrollState.firstVisibleItemIndex
        }
    }

    // success modal
    RewardDetailsSuccessModal(rewardsModalViewModel)
    // confirmation popup
    RewardDetailsConfirmationPopup(rewardsModalViewModel, balanceState.balance)
    // reward details modal
    RewardDetailsModal(
        config = rewardsConfig,
        viewModel = rewardsModalViewModel,
        balance = balanceState.balance
    )

    Column(
        modifier = Modifier
            .padding(ViewMarginSpacing.medium)
    ) {
        // Title bar with the fixed top-bar height, with the text centred horizontally.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(Size.topbar)
                .padding(PaddingValues(horizontal = 0.dp)),
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(id = R.string.select_rewards_text),
                color = DesignTokenColor.colorSemanticTextDefault,
                style = CmtFont.titleMediumEmphasized,
            )
        }
        // balance card
        RewardsBalanceCard(rewardsCardViewModel, index)

        // categories
        RewardsCategories(viewModel) {
            // scrollToItem is a suspend function, so it runs in the remembered scope. Changing the
            // category resets the grid to its first item.
            coroutineScope.launch {
                scrollState.scrollToItem(0)
            }
        }

        ContentLoader(loader = viewModel.loader, LoaderType.TOP_DOCKED) {
            // Two fixed columns, so an even item index is the left column and an odd index is the
            // right column.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = scrollState,
            ) {
                // Items are looked up by position in the current filtered list. A null url becomes
                // an empty string.
                items(brands.size) { item ->
                    val url = brands[item].imageUrls!!.url ?: ""
                    // brands the current balance cannot cover are dimmed
                    val brand = brands[item]
                    // Only dims the image and never blocks taps. The check uses the detail view
                    // model's balance. Example with a balance of 25: a brand with no items gets
                    // 0.2. A variable brand whose first item has minValue 10 gets 1. A fixed brand
                    // whose cheapest faceValue is 50 gets 0.2.
                    val alpha = when {
                        brand.items.isEmpty() -> 0.2f
                        brand.items.first().valueType == "VARIABLE_VALUE" ->
                            if (viewModel.balanceState.doubleValue >= brand.items.first().minValue) 1f else 0.2f
                        else ->
                            if (brand.items.minBy { it.faceValue }.faceValue <= viewModel.balanceState.doubleValue) 1f else 0.2f
                    }
                    // Only left-column images get end padding, which makes the gap between the two
                    // columns. Padding is applied after clip and alpha, so the whole cell is
                    // rounded and faded.
                    CmtImage(
                        url,
                        Modifier
                            .clip(RoundedCornerShape(ShapeBorderRadius.small))
                            .height(brandImageHeight)
                            .alpha(alpha)
                            .padding(vertical = ViewMarginSpacing.xxSmall)
                            .padding(end = if (item % 2 == 0) ViewMarginSpacing.xxSmall else 0.dp)
                            .clickable {
                                // The tap is tracked before the balance check, so taps on dimmed
                                // brands are logged too. A null brand name is sent as an empty
                                // string.
                                val brandName = brands[item].brandName
                                RewardsModalViewModel.trackButtonTap(rewardsModalViewModel, brandName ?: "", "rewards_details")
                                val rewardBrand = brands[item]
                                // The tap decision uses the modal view model's balance and config.
                                // The dimming uses the detail view model's balance instead.
                                val modalBalance = rewardsModalViewModel.balanceState.doubleValue
                                val config = rewardsModalViewModel.rewardsConfig
                                // open the modal only when the balance reaches the smallest allowed amount
                                if (!(modalBalance < config.value.allowedRewardAmounts.first())) {
                                    val allowedRewardAmounts = config.value.allowedRewardAmounts
                                    // The insertion-ordered set drops repeated equal items before
                                    // the final sort by face value.
                                    val rewardItems = LinkedHashSet<RewardBrandItem>()
                                    for (rewardItem in rewardBrand.items) {
                                        val valueType = rewardItem.valueType
                                        // Example: a variable item with a range of 10 to 100 and
                                        // allowed amounts [5, 25, 50, 200] yields two copies, with
                                        // face values 25 and 50.
                                        if (valueType == "VARIABLE_VALUE") {
                                            // one entry per allowed amount inside the item's range
                                            allowedRewardAmounts
                                                .filter { rewardItem.minValue <= it.toDouble() && it.toDouble() <= rewardItem.maxValue }
                                                .forEach { rewardItems.add(rewardItem.copy(faceValue = it.toDouble())) }
                                            // Skips the fixed-value check, which a variable item
                                            // can never match.
                                            continue
                                        }
                                        // Face values are truncated before the lookup. 50.0
                                        // matches an allowed 50, while 12.5 matches only if 12 is
                                        // allowed. Items with any other value type are dropped.
                                        if (valueType == "FIXED_VALUE" && allowedRewardAmounts.contains(rewardItem.faceValue.toInt())) {
                                            rewardItems.add(rewardItem)
                                        }
                                    }
                                    // Publishes a copy of the brand that holds only the allowed
                                    // amounts, cheapest first. This is set before the editing
                                    // flag, so anything reacting to the flag already finds the new
                                    // items.
                                    rewardsModalViewModel.rewardBrands.value =
                                        rewardBrand.copy(items = rewardItems.sortedWith(compareBy { it.faceValue }))
                                    rewardsModalViewModel.isEditingAmount.value = true
                                }
                            }
                    )
                }
            }
        }
    }
}
