package com.talvario.dwdemo.dashboard.viewmodel

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.cmtutility.internal.sync.ContentSyncUseCaseImpl
import com.talvario.dwdemo.dashboard.navigation.DashboardNavigator
import com.talvario.dwdemo.dashboard.ui.LowPowerModeStateSource
import app.navigation.items.NavItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import datastore.PreferenceStore
import profile.ProfileProvider
import resources.ResourceProvider
import app.trapdoor.TrapdoorStatusSource
import app.trips.TripRepository

class DashboardViewModel(
  val savedStateHandle: SavedStateHandle,
  val resourceProvider: ResourceProvider,
  val syncUseCase: ContentSyncUseCaseImpl,
  val tripsProvider: TripRepository,
  val profileProvider: ProfileProvider,
  val cmtPreferences: PreferenceStore,
  val configProvider: ConfigProviderImpl,
  val dashboardNavigator: DashboardNavigator,
  val navigator: Navigator,
  val segmentAnalyticsLogger: SegmentAnalyticsLogger,
  trapdoorStateProvider: TrapdoorStatusSource,
  val dashboardItemsProvider: LowPowerModeStateSource,
) : ViewModel() {

  /**
   * Starts from the index saved under "navBarIndex", or 0 when none is saved. Later values come
   * from the dashboard navigator.
   */
  val navBarIndex: MutableStateFlow<Int> =
    MutableStateFlow(savedStateHandle.get<Int>("navBarIndex") ?: 0)

  /**
   * Stays null until the profile flow first emits.
   */
  val firstName: MutableState<String?> = mutableStateOf(null)

  val popUpVisible: MutableState<Boolean> = mutableStateOf(false)

  val dashboardItems: StateFlow<List<NavItem>> = dashboardItemsProvider.observeState()

  /**
   * Trapdoor status
   */
  val trapdoorStatus: Flow<Boolean> = trapdoorStateProvider.getStatus()

  init {
    viewModelScope.launch { updateDashboardItems() }
    viewModelScope.launch { updateProfile() }
    // This call runs directly in init, not in a coroutine, so it happens during construction.
    tripsProvider.refreshSdkTripLabels()
    // The profile and navigator collectors each get their own coroutine because collect suspends
    // until its flow ends. Sharing one launch would stop the second collector from ever starting.
    // All of them are cancelled when the ViewModel is cleared.
    viewModelScope.launch { collectName() }
    viewModelScope.launch { collectDashboardNavigator() }
  }

  private suspend fun updateDashboardItems() {
    dashboardItemsProvider.updateItems()
  }

  private suspend fun updateProfile() {
    profileProvider.refreshProfile()
  }

  private suspend fun collectName() {
    profileProvider.getProfileFlow().collect { profile ->
      firstName.value = profile.firstName
    }
  }

  private suspend fun collectDashboardNavigator() {
    dashboardNavigator.navBarIndex.collect { index ->
      navBarIndex.value = index
    }
  }

  /**
   * Utility method to assemble a greeting with or without first name, depending on cmtProfile
   */
  suspend fun getName(
    @StringRes withNameResId: Int,
    @StringRes defaultResId: Int,
  ): String {
    // first() suspends until the profile flow emits, then reads only that one value without
    // staying subscribed.
    val cmtProfile = profileProvider.getProfileFlow().first()
    // A null or whitespace-only first name falls back to the default text, so a greeting never
    // shows an empty name.
    return if (cmtProfile.firstName.isNullOrBlank())
      resourceProvider.getString(defaultResId)
    else
      resourceProvider.getString(withNameResId, cmtProfile.firstName)
  }

  /**
   * Helper method to track user interaction with pop-ups.
   */
  fun trackPopUpVisibility(analyticsLabel: String, isVisible: Boolean) {
    if (isVisible) {
      segmentAnalyticsLogger.popUpAppearEvent(analyticsLabel, "home")
    } else {
      segmentAnalyticsLogger.popUpDisappearEvent(analyticsLabel, "home")
    }
  }
}
