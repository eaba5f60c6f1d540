/*
 * Loads the rewards balance, spec and config for a rewards detail screen, and keeps a brand list
 * filtered by the chosen category. getRewardsSpec drives the flow: each balance emission reloads
 * the spec into the base screen state, then loads the config and selects its first category.
 * selectCategory reads brands from that screen state, so it only filters a loaded spec.
 */
package com.talvario.dwdemo.rewardsDetail.viewmodel

import androidx.compose.runtime.mutableDoubleStateOf
import androidx.lifecycle.viewModelScope
import dispatch.DispatcherProvider
import app.errors.ErrorChannel
import app.rewards.RewardsApi
import api.rewards.model.RewardBrand
import api.rewards.model.RewardsSpec
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.configProvider.model.rewardsConfig.RewardCategory
import com.talvario.cmtutility.api.configProvider.model.rewardsConfig.RewardsConfig
import com.talvario.cmtutility.api.utils.BaseViewModel
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import response.Result2 as Result

class RewardsDetailViewModel(
    private val configProvider: ConfigProviderImpl,
    private val rewardsApi: RewardsApi,
    val segmentAnalyticsLogger: SegmentAnalyticsLogger,
    dispatchers: DispatcherProvider,
    errorHandler: ErrorChannel,
) : BaseViewModel<RewardsSpec>(dispatchers, errorHandler, RewardsSpec(listOf())) {

    private val rewardsConfigFlow = MutableStateFlow(RewardsConfig())
    /**
     * The getter returns the backing MutableStateFlow itself, so callers can write to it as well
     * as read it.
     */
    val rewardsConfigState: MutableStateFlow<RewardsConfig> get() = rewardsConfigFlow
    private val selectedCategoryFlow = MutableStateFlow(RewardCategory("", ""))
    val selectedCategoryState: MutableStateFlow<RewardCategory> get() = selectedCategoryFlow
    private val filteredBrandsFlow = MutableStateFlow<List<RewardBrand>>(listOf())
    val filteredBrandsState: MutableStateFlow<List<RewardBrand>> get() = filteredBrandsFlow

    val balanceState = mutableDoubleStateOf(0.0)

    // Every balance update refreshes the balance and then reloads the rewards spec and config.
    fun getRewardsSpec() {
        launchWithErrorHandling {
            // collectLatest cancels the spec collection still running for the previous balance
            // whenever a new balance arrives.
            rewardsApi.getRewardsBalanceFlow().collectLatest {
                if (it is Result.Success) {
                    // A null balance shows as 0.0, and a failed result keeps the last balance. The
                    // spec reload below runs in either case.
                    balanceState.doubleValue = it.data.balance ?: 0.0
                }

                rewardsApi.getRewardsSpec().collectLatest {
                    if (it is Result.Success) {
                        mutableScreenState.value = it.data
                        // The loader is cleared only on a successful spec, so a failed spec leaves
                        // it showing.
                        _loader.value = false

                        // This runs in viewModelScope rather than the collector's coroutine, so a
                        // later balance emission does not cancel a config load already in
                        // progress.
                        viewModelScope.launch {
                            rewardsConfigFlow.value = configProvider.getRewardsConfig()
                            // An empty category list leaves the previous selection and filtered
                            // brands unchanged.
                            if (rewardsConfigFlow.value.categories.isNotEmpty()) {
                                selectCategory(rewardsConfigFlow.value.categories.first())
                            }
                        }
                    }
                }
            }
        }
    }

    fun selectCategory(value: RewardCategory) {
        // Categories are matched by localizedString only, so a category with the same label counts
        // as already selected; the brand list is still filtered again against the current spec.
        if (selectedCategoryFlow.value.localizedString != value.localizedString) {
            selectedCategoryFlow.value = value
        }
        filteredBrandsFlow.value =
            mutableScreenState.value.brands.filter { brand -> brand.items.isNotEmpty() && brand.items.first().rewardType == selectedCategoryFlow.value.rewardType }
    }

}
