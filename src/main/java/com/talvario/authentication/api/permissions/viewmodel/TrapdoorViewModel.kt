/*
 * Decides which missing permission, if any, should block the user with a modal screen, and
 * supplies that screen's text. checkTrapdoorPermission walks an ordered list of names from a
 * string array and picks the first config whose check fails. It stores that config in
 * trapdoorConfigState, loads its strings into stateFlow, and tells the status source whether the
 * screen is enabled. getStringsForPermission reads trapdoorConfigState, so it does nothing until a
 * config has been chosen. checkTrapdoorName separately sets hasName from the profile's first name.
 */
package com.talvario.authentication.api.permissions.viewmodel

import android.os.Build
import android.content.Context
import android.os.PowerManager
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.talvario.authentication.R
import app.trapdoor.TrapdoorConfig
import app.trapdoor.TrapdoorConfigs
import app.trapdoor.TrapdoorString
import app.trapdoor.TrapdoorStatusSource
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.permissionRequestsProvider.PermissionRequestsProviderImpl
import com.talvario.dwdemo.core.sdk.DwApplicationBase
import strings.StringLookup
import profile.ProfileProvider
import resources.ResourceProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class TrapdoorViewModel(
    val authenticationApi: AuthenticationApiImpl,
    val profileProvider: ProfileProvider,
    val permissionRequestsProvider: PermissionRequestsProviderImpl,
    val applicationContext: DwApplicationBase,
    val trapdoorStateProvider: TrapdoorStatusSource,
    val analyticsLogger: SegmentAnalyticsLogger,
    val resProvider: StringLookup,
    val resourceProvider: ResourceProvider,
) :
    PermissionsViewModel(resProvider, applicationContext) {
    /**
     * Assigned from trapdoorStateProvider.status in init, so it is always set before any caller
     * can read it.
     */
    lateinit var trapdoorStatus: Flow<Boolean>

    // Set to true when the profile has no usable first name.
    val hasName = mutableStateOf(false)
    /**
     * Null means no blocking screen is needed; only checkTrapdoorPermission writes it.
     */
    val trapdoorConfigState = mutableStateOf<TrapdoorConfig?>(null)

    /**
     * Holds a default TrapdoorString() until getStringsForPermission replaces it with the chosen
     * config's text.
     */
    val stateFlow = MutableStateFlow(TrapdoorString())
    val state: StateFlow<TrapdoorString> = stateFlow

    init {
        trapdoorStatus = trapdoorStateProvider.status

    }

    fun checkTrapdoorName() {
        // When the user is not authenticated, hasName is left untouched and keeps its earlier
        // value.
        if (!authenticationApi.userManager.isAuthenticated()) {
            return
        }
        viewModelScope.launch() {
            delay(100)
            // Only the first emission of the profile flow is read, so later profile edits need
            // another call.
            val profile = profileProvider.getProfileFlow().first()
            hasName.value = profile.firstName.isNullOrBlank()
        }
    }

    fun checkTrapdoorPermission() {
        // Stays null when every check passes, which clears any config left from an earlier run.
        var tempConfig: TrapdoorConfig? = null
        // The array order sets priority, because each failing item breaks the loop. For example,
        // if location and activity are both missing and location comes first, locationTrapdoor is
        // chosen.
        val trapDoorList = resProvider.getNameList(R.array.trapdoor_screen)
        viewModelScope.launch() {
            val permissionRequests = permissionRequestsProvider.permissionRequests.first()
            // These early returns leave trapdoorConfigState and the enabled flag as they were.
            if (!authenticationApi.userManager.isAuthenticated()) return@launch
            if (!permissionRequests.finishedPermissions) return@launch
            delay(100)
            for (item in trapDoorList) {
                if (item == resProvider.getName(R.string.location_trapdoor)) {
                    // Location fails if either background or fine location is missing.
                    if (!isPermissionGranted(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) ||
                        !isPermissionGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    ) {
                        tempConfig = TrapdoorConfigs.locationTrapdoor
                        break
                    }
                } else if (item == resProvider.getName(R.string.activity_trapdoor)) {
                    when {
                        !isPermissionGranted(android.Manifest.permission.ACTIVITY_RECOGNITION) -> {
                            tempConfig = TrapdoorConfigs.activityTrapdoor
                            break
                        }
                    }
                } else if (item == resProvider.getName(R.string.samsung_battery_trapdoor)) {
                    when {
                        // The battery check applies only when the brand is "samsung"; on other
                        // brands this item never fails.
                        Build.BRAND.lowercase() == "samsung" && !(applicationContext.getSystemService(
                            Context.POWER_SERVICE,
                        ) as PowerManager).isIgnoringBatteryOptimizations(applicationContext.packageName) -> {
                            tempConfig = TrapdoorConfigs.samsungBatteryTrapdoor
                            break
                        }
                    }
                }
            }
            trapdoorConfigState.value = tempConfig

            // When no config is chosen, strings are not reloaded, so stateFlow keeps its previous
            // text.
            if (trapdoorConfigState.value != null) {
                getStringsForPermission()
            }

            trapdoorStateProvider.setEnabled(trapdoorConfigState.value != null)
        }
    }

    fun getStringsForPermission() {
        // The launched coroutine uses the config read here, even if trapdoorConfigState changes
        // before it finishes.
        val config = trapdoorConfigState.value ?: return
        viewModelScope.launch {
            val title = resourceProvider.getString(config.titleRes)
            val description = resourceProvider.getString(config.descriptionRes)
            val steps = resourceProvider.getString(config.stepsRes)
            val buttonText = resourceProvider.getString(config.buttonRes)

            stateFlow.value = TrapdoorString(title, description, steps, buttonText)
        }
    }
}
