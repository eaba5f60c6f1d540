package com.talvario.dwdemo.dashboard.viewmodel

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.onboarding.AllSetPopUpConfig
import com.talvario.cmtutility.api.configProvider.model.homeConfig.HomePopUp
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.ui.DashboardItemsProvider
import datastore.PreferenceStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Every lateinit property must be assigned before any launcher below runs, or reading it throws
 * UninitializedPropertyAccessException.
 */
class DashboardViewModel : ViewModel() {
    lateinit var savedStateHandle: SavedStateHandle
    lateinit var dashboardNavigator: DashboardNavigator
    lateinit var navigator: Navigator
    lateinit var analyticsLogger: AnalyticsLogger
    lateinit var configProvider: ConfigProviderImpl
    lateinit var dashboardItemsProvider: DashboardItemsProvider
    lateinit var syncUseCase: SyncUseCase
    lateinit var cmtPreferences: PreferenceStore

    private lateinit var resourceProvider: ResourceProvider

    lateinit var navBarIndex: MutableStateFlow<Int>
    lateinit var firstName: MutableStateFlow<AllSetPopUpConfig?>
    lateinit var popUpVisible: MutableStateFlow<Boolean>
    lateinit var dashboardItems: MutableStateFlow<List<DashboardItem>>

    private fun collectDashboardNavigator() {
        viewModelScope.launch {
            // collectLatest drops work for an older index when a newer one arrives.
            dashboardNavigator.navBarIndex.collectLatest {
                navBarIndex.value = it
                // Stored under "navBarIndex" so the selected tab survives process recreation.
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
            delay(1500)
            // first() reads the current stored value; anything other than true, including a
            // missing value, skips the pop-up.
            if (cmtPreferences.getBoolean("prefs_first_login").first() != true) {
                return@launch
            }
            // Only the "all set" pop-up entry of the home config produces a pop-up
            var allSetPopUpConfig: AllSetPopUpConfig? = null
            for (popUp in configProvider.getHomeConfig().popUp) {
                if (popUp == HomePopUp.ALL_SET.value) {
                    val allSetPopUpTitle = getName(R.string.allSet, R.string.pullToRefresh)
                    val allSetPopUpContent = resourceProvider.getString(R.string.seeUpdatedSafetyScore)
                    val allSetPopUpButtonText = resourceProvider.getString(R.string.done)
                    allSetPopUpConfig = AllSetPopUpConfig(
                            title = allSetPopUpTitle,
                            content = allSetPopUpContent,
                            buttonText = allSetPopUpButtonText)
                    // The first ALL_SET entry wins; later duplicates are ignored.
                    break
                }
            }
            firstName.value = allSetPopUpConfig
            popUpVisible.value = true
            // Clearing the flag only after the pop-up state is set means the pop-up shows once; if
            // the scope is cancelled earlier, the flag stays true and the check repeats.
            cmtPreferences.setBoolean("prefs_first_login", false)
        }
    }

    private suspend fun getName(@StringRes stringResId: Int, @PluralsRes pluralResId: Int): String {
        return resourceProvider.getString(stringResId, "")
    }

}
