/*
 * Holds the state for a rewards redemption modal, exposed as Compose state and StateFlows that the
 * UI reads and writes. On creation it starts collecting the rewards balance and the profile, then
 * loads the rewards and app-rating config. The user toggles a face value and confirms it through
 * updateAmount. redeem then claims the brand item whose face value matches the selection, and on
 * success it shows the success state. Analytics helpers send pop-up and button events to the
 * logger.
 */
package com.talvario.dwdemo.rewardsDetail.viewmodel

import api.rewards.model.RewardBrand
import api.rewards.model.RewardClaim
import app.navigation.items.dollarPrefix
import app.navigation.items.percentPrefix
import app.rewards.RewardsApi
import response.Result2
import resources.ResourceProvider
import com.google.android.play.core.review.ReviewManager
import profile.ProfileProvider
import com.talvario.dwdemo.R
import com.talvario.dwdemo.internal.appRating.progressProvider.ProgressProvider

import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.configProvider.model.appRatingConfig.AppRatingConfig
import com.talvario.cmtutility.api.configProvider.model.rewardsConfig.RewardsConfig
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.roadclub.appRating.config.RoadClubRating

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RewardsModalViewModel(
    private val configProvider: ConfigProviderImpl,
    val resourceProvider: ResourceProvider,
    private val rewardsApi: RewardsApi,
    private val profileProvider: ProfileProvider,
    val navigator: Navigator,
    val segmentAnalyticsLogger: SegmentAnalyticsLogger,
    private val appRatingProgressProvider: ProgressProvider,
    val reviewManager: ReviewManager
) : ViewModel() {
    
    /**
     * Stays 0.0 until the first successful balance emission, and a null balance also becomes 0.0.
     */
    val balanceState = mutableDoubleStateOf(0.0)
    val amountConfirmed = MutableStateFlow(false)
    /**
     * Null means no amount is selected; toggleFaceValue sets or clears it.
     */
    val selectedFaceValue = MutableStateFlow<Int?>(null)
    /**
     * redeem does nothing while this is null, because the claim id is looked up in its items.
     */
    val rewardBrands = MutableStateFlow<RewardBrand?>(null)
    val isEditingAmount = MutableStateFlow(false)

    /**
     * True while a claim is in flight; redeem ignores calls while it is set.
     */
    val isRedeeming = MutableStateFlow(false)
    val showRedeemSuccess = MutableStateFlow(false)
    val isRedeemEnabled = MutableStateFlow(false)
    val firstName = mutableStateOf("")
    val rewardsConfig = mutableStateOf(RewardsConfig())
    // App Rating
    private val appRatingConfig = mutableStateOf(AppRatingConfig())

    /**
     * Seeded from the rewards config once that config has loaded.
     */
    val shouldShowAppRatingCard = MutableStateFlow(false)

    val roadClubRating = mutableStateOf<RoadClubRating>(RoadClubRating.NONE)

    /** The charity a redemption is donated to; empty for a plain redemption. */
    val donationTarget = mutableStateOf("")

    fun donationLabel(): String = donationTarget.value

    /** The feedback form shown after a thumbs-down on the success modal. */
    val feedbackDialogState = MutableStateFlow(false)

    fun onDismissFeedbackDialog() {
        feedbackDialogState.value = false
    }

    init{
        // The two inner launches return at once, so the config reads below run while both flows
        // keep collecting for the life of the view model.
        viewModelScope.launch {
            launch {
                rewardsApi.getRewardsBalanceFlow().collectLatest { result ->
                    if (result is Result2.Success) {
                        val balance = result.data.balance
                        // Failed results are skipped, so the last good balance stays on screen.
                        balanceState.value = balance ?: 0.0
                    }
                }
            }
            launch {
                profileProvider.getProfileFlow().collectLatest { profile ->
                    firstName.value = profile.firstName ?: ""
                }
            }
            rewardsConfig.value = configProvider.getRewardsConfig()
            // Until this runs, redeem checks the default AppRatingConfig.
            appRatingConfig.value = configProvider.getAppRatingConfig()
            shouldShowAppRatingCard.value = rewardsConfig.value.shouldShowAppRatingCardOnCompletion
        }
    }

    fun formatReward(value: Int): String {
        // The reward unit supplies text placed before and after the number, so formatReward(25)
        // gives that prefix, then "25", then the suffix.
        return rewardsConfig.value.rewardUnit.dollarPrefix() + "$value" + rewardsConfig.value.rewardUnit.percentPrefix()

    }

    fun displayName(): String {
        return when {
            // An empty first name, including a null one from the profile, picks the greeting
            // string that takes no name argument.
            firstName.value.isEmpty() -> resourceProvider.getString(R.string.program_name_with_first_name_greeting_no_name)
            else -> resourceProvider.getString(R.string.program_name_with_first_name_greeting, firstName.value)
        }
    }

    /**
     * isAppearEvent picks the appear event over the disappear event; the same name, category and
     * source go to either.
     */
    fun trackPopUp(name: String, category: String, from: String?, isAppearEvent: Boolean) {
        if (isAppearEvent) {
            segmentAnalyticsLogger.popUpAppearEvent(name, category, from)
        } else {
            segmentAnalyticsLogger.popUpDisappearEvent(name, category, from)
        }
    }

    /**
     * Needs a loaded brand, a selected face value and a non-null balance; otherwise the call is
     * ignored. The balance is truncated to Int for the request.
     */
    fun redeem(balance: Double?) {
        if (!isRedeeming.value && rewardBrands.value != null && selectedFaceValue.value != null && balance != null) {
            viewModelScope.launch {
                isRedeeming.value = true
                // first throws if no item's face value, truncated to Int, equals the selection.
                // For example, a face value of 25.9 matches a selection of 25.
                val matchingRewardId = rewardBrands.value!!.items.first { it.faceValue.toInt() == selectedFaceValue.value!! }.utid
                val requestBody = RewardClaim(
                    rewardName = matchingRewardId,
                    rewardValue = selectedFaceValue.value!!,
                    userBalance = balance.toInt(),
                    null
                )

                when (rewardsApi.claimReward(requestBody)) {
                    is Result2.Failure -> {
                        isRedeeming.value = false
                    }

                    is Result2.Success -> {
                        // Refresh the balance
                        rewardsApi.getRewardsBalance()

                        // On success, editing ends and the success modal opens before isRedeeming
                        // is cleared. Rating progress tracking stops only when app rating is
                        // enabled.
                        isEditingAmount.value = false
                        showRedeemSuccess.value = true
                        isRedeeming.value = false
                        if (appRatingConfig.value.enabled) {
                            appRatingProgressProvider.stopTracking()
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }

    fun toggleFaceValue(value:Int) {
        // toggle the clicked value
        selectedFaceValue.value = if (value != selectedFaceValue.value)
            value
        else
            null
    }

    companion object {
        @JvmStatic
        fun trackButtonTap(viewModel: RewardsModalViewModel, label: String, category: String) {
            val segmentAnalyticsLogger = viewModel.segmentAnalyticsLogger
            segmentAnalyticsLogger.buttonTapEvent(
                label,
                category,
                null
            )
        }
    }

    /**
     * Ends amount editing and marks the amount as confirmed.
     */
    fun updateAmount() {
        viewModelScope.launch {
            isEditingAmount.value = false
            amountConfirmed.value = true
        }
    }
}
