/*
 * The dashboard screen's state holder: creating it refreshes the bottom-bar items, syncs the
 * profile, refreshes trip labels and starts two coroutines. One coroutine mirrors the navigator's
 * selected tab. The other decides once, after a delay, whether to show the first-login pop-up. The
 * tab index is kept both in a StateFlow for the UI and in SavedStateHandle, so a recreated
 * instance starts on the same tab. Pop-up texts and visibility are Compose MutableState values
 * written by that delayed coroutine, and getName builds its title.
 */
package com.talvario.dwdemo.dashboard.viewmodel

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.onboarding.AllSetPopUpConfig
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.configProvider.model.homeConfig.HomePopUp
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.cmtutility.internal.sync.ContentSyncUseCaseImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.navigation.DashboardNavigator
import com.talvario.dwdemo.dashboard.ui.DashboardItemsProvider
import app.navigation.items.NavItem
import datastore.PreferenceStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import profile.ProfileProvider
import resources.ResourceProvider
import app.trapdoor.TrapdoorStatusSource
import app.trips.TripRepository

/**
 * The dashboard's view model: the selected tab, the bottom-bar items, the trapdoor status and the
 * "all set" pop-up shown once after the first login.
 */
class DashboardViewModel(
    val savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceProvider,
    val syncUseCase: ContentSyncUseCaseImpl,
    val tripsProvider: TripRepository,
    val profileProvider: ProfileProvider,
    val cmtPreferences: PreferenceStore,
    val configProvider: ConfigProviderImpl,
    val dashboardNavigator: DashboardNavigator,
    val navigator: Navigator,
    val analyticsLogger: SegmentAnalyticsLogger,
    trapdoorStateProvider: TrapdoorStatusSource,
    val dashboardItemsProvider: DashboardItemsProvider,
) : ViewModel() {

    /**
     * Starts from the index saved under "navBarIndex", or tab 0 when nothing was saved;
     * collectDashboardNavigator keeps this flow and the saved copy in step.
     */
    val navBarIndex: MutableStateFlow<Int> =
        MutableStateFlow(savedStateHandle.get<Int>("navBarIndex") ?: 0)

    /**
     * The "all set" pop-up's texts; stays null until the first-login check finds the pop-up in the
     * home config.
     */
    val firstName: MutableState<AllSetPopUpConfig?> = mutableStateOf(null)

    /**
     * Becomes true once the first-login check passes, even when no all-set entry exists and
     * firstName stays null.
     */
    val popUpVisible: MutableState<Boolean> = mutableStateOf(false)

    val dashboardItems: StateFlow<List<NavItem>> = dashboardItemsProvider.observeState()

    /**
     * Trapdoor status
     */
    val trapdoorStatus: Flow<Boolean> = trapdoorStateProvider.status

    /**
     * Each helper launches its own coroutine in viewModelScope, so these run side by side; only
     * refreshSdkTripLabels is called directly here.
     */
    init {
        updateDashboardItems()
        updateProfile()
        tripsProvider.refreshSdkTripLabels()
        collectName()
        collectDashboardNavigator()
    }

    private fun collectDashboardNavigator() {
        viewModelScope.launch {
            dashboardNavigator.getSelectedScreenFlow().collectLatest {
                navBarIndex.value = it
                // Writing the saved state as well as the flow is what lets the initializer of
                // navBarIndex restore this tab after recreation.
                savedStateHandle["navBarIndex"] = it
            }
        }
    }

    private fun updateDashboardItems() {
        viewModelScope.launch {
            dashboardItemsProvider.refresh()
        }
    }

    private fun updateProfile() {
        viewModelScope.launch {
            syncUseCase.syncProfile()
        }
    }

    private fun collectName() {
        viewModelScope.launch {
            // If the view model is cleared within these 1500 ms, viewModelScope cancels the
            // coroutine and the flag stays set, so the check runs again next time.
            delay(1500)
            // Any stored value other than true, null included, ends the check with no pop-up and
            // leaves the flag untouched.
            if (cmtPreferences.getBoolean("prefs_first_login").first() != true) {
                return@launch
            }
            // Only the "all set" pop-up entry of the home config produces a pop-up
            var allSetPopUpConfig: AllSetPopUpConfig? = null
            for (popUp in configProvider.getHomeConfig().popUp) {
                // Only the first config entry equal to HomePopUp.ALL_SET.value builds a config,
                // and the break skips any later ones.
                if (popUp == HomePopUp.ALL_SET.value) {
                    val allSetPopUpTitle = getName(R.string.allSet, R.string.pullToRefresh)
                    val allSetPopUpContent = resourceProvider.getString(R.string.seeUpdatedSafetyScore)
                    val allSetPopUpButtonText = resourceProvider.getString(R.string.done)
                    allSetPopUpConfig = AllSetPopUpConfig(
                            title = allSetPopUpTitle,
                            description = allSetPopUpContent,
                            buttonText = allSetPopUpButtonText)
                    break
                }
            }
            firstName.value = allSetPopUpConfig
            popUpVisible.value = true
            // The flag is cleared only after the pop-up state is set, so a completed check shows
            // the pop-up once.
            cmtPreferences.setBoolean("prefs_first_login", false)
        }
    }

    /**
     * Utility method to assemble a greeting with or without first name, depending on cmtProfile
     */
    suspend fun getName(
        @StringRes withNameResId: Int,
        @StringRes defaultResId: Int,
    ): String {
        val cmtProfile = profileProvider.getProfileFlow().first()
        // With firstName "Ana" the result is the withNameResId text formatted with "Ana"; with
        // null, "" or "  " it is the defaultResId text, taking no argument.
        return if (cmtProfile.firstName.isNullOrBlank())
            resourceProvider.getString(defaultResId)
        else
            resourceProvider.getString(withNameResId, cmtProfile.firstName.orEmpty())
    }

    /**
     * Helper method to track user interaction with pop-ups.
     */
    fun trackPopUpVisibility(analyticsLabel: String, isVisible: Boolean) {
        // Both branches log under the screen name "home", so appear and disappear events for one
        // label can be paired.
        if (isVisible) {
            analyticsLogger.popUpAppearEvent(analyticsLabel, "home")
        } else {
            analyticsLogger.popUpDisappearEvent(analyticsLabel, "home")
        }
    }
}
