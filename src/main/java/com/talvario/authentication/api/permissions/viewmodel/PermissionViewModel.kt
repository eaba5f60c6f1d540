/*
 * Runs a step-by-step permission onboarding flow: it picks which permission screens to show,
 * launches the system requests, and moves the navigator on once each one is answered.
 * startPermissions and listPermissions read the stored request record once and pass the routes
 * from collectRequiredPermissions to the navigator. onNextTapped picks a multi-permission,
 * battery-optimization or single launch, and the grant, deny and resume callbacks then call
 * navigator.next. Each runtime permission launch first updates the stored launch count through
 * recordRequestLaunch, while the pop-up, location follow-up dialog and screen strings are exposed
 * as StateFlows.
 */
package com.talvario.authentication.api.permissions.viewmodel

import android.Manifest
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import app.permission.PermissionConfig
import app.permission.PermissionStrings
import com.talvario.authentication.api.permissions.navigation.PermissionNavigator
import com.talvario.cmtfoundation.api.configuration.permissionRequests.model.PermissionRequests
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.permissionRequestsProvider.PermissionRequestsProviderImpl
import com.talvario.dwdemo.core.sdk.AppContext
import resources.ResourceProvider
import strings.StringLookup
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PermissionViewModel constructor(
    private val navigator: PermissionNavigator,
    private val permissionRequestsProvider: PermissionRequestsProviderImpl,
    private val authenticationApi: AuthenticationApiImpl,
    val analyticsLogger: SegmentAnalyticsLogger,
    resProvider: StringLookup,
    private val resourceProvider: ResourceProvider,
    applicationContext: AppContext,
) : PermissionsViewModel(resProvider, applicationContext) {

    private val _popUpVisibility = MutableStateFlow(false)
    val popUpVisibilityFlow: StateFlow<Boolean> = _popUpVisibility

    private val _locationDialogVisibility = MutableStateFlow(false)
    val locationDialogVisibilityFlow: StateFlow<Boolean> = _locationDialogVisibility

    /**
     * Set in onNextTapped and read in onResume, so coming back from the battery settings screen
     * only advances after that request was actually launched.
     */
    val batteryOptimizationRequested = MutableStateFlow(false)
    private val _permissionStrings = MutableStateFlow(PermissionStrings())
    val permissionStringsFlow: StateFlow<PermissionStrings> = _permissionStrings

    fun togglePopUp(label: String, category: String) {
        // Flips the state first, so the analytics event matches the new visibility: false becomes
        // true and logs an appear event.
        _popUpVisibility.value = !_popUpVisibility.value
        if (_popUpVisibility.value) {
            analyticsLogger.popUpAppearEvent(label, category)
        } else {
            analyticsLogger.popUpDisappearEvent(label, category)
        }
    }

    fun startPermissions(delay: Long) {

        viewModelScope.launch {
            // The coroutine waits this many milliseconds before reading the stored requests, so no
            // route is set during the delay.
            delay(delay)

            // first() takes the current stored value once instead of collecting updates.
            val requests = permissionRequestsProvider.permissionRequests.first()

            // Once the finished flag is stored, no routes are set, and the flow does not restart.
            if (requests.finishedPermissions) return@launch

            // Users who are not authenticated get no routes.
            if (authenticationApi.userManager.isAuthenticated()) {
                val permissions = collectRequiredPermissions(requests)
                navigator.setRoutes(routes = permissions)
            }
        }
    }

    /**
     * Strings are resolved inside a coroutine, so observers see the default PermissionStrings
     * until the assignment below runs.
     */
    fun getStringsForPermission(config: PermissionConfig) {
        viewModelScope.launch {
            val permissionStrings = PermissionStrings(
                title = resourceProvider.getString(config.titleRes),
                description = resourceProvider.getString(config.descriptionRes),
                nextButton = resourceProvider.getString(config.nextButtonRes),
                questionButton = resourceProvider.getString(config.questionButtonRes),
                sheetTitle = resourceProvider.getString(config.sheetTitleRes),
                sheetDescription = resourceProvider.getString(config.sheetDescriptionRes),
                sheetButton = resourceProvider.getString(config.sheetButtonRes),
            )

            _permissionStrings.value = permissionStrings
        }
    }

    fun trackScreen(screenName: String, isVisible: Boolean) {
        if (isVisible) {
            analyticsLogger.screenAppear(screenName)
        } else {
            analyticsLogger.screenDisAppear(screenName)
        }
    }

    /**
     * Closes the follow-up dialog that onPermissionGranted opens for fine location, then advances
     * and logs that the step-two screen disappeared.
     */
    fun hideDialog() {
        _locationDialogVisibility.value = false
        viewModelScope.launch {
            navigator.next()
        }

        trackScreen("location_permission_step2", false)
    }

    fun logSystemPopUp(action: String, label: String) {
        analyticsLogger.systemPopUpAnalytics(
            action,
            label,
        )
    }

    /**
     * Unlike startPermissions, this skips the delay, the finished flag and the authentication
     * check.
     */
    fun listPermissions() {
        viewModelScope.launch {
            val requests = permissionRequestsProvider.permissionRequests.first()
            val permissions =
                collectRequiredPermissions(requests)
            navigator.setRoutes(routes = permissions)
        }
    }

    fun onNextTapped(
        launcher: ManagedActivityResultLauncher<String, Boolean>,
        manifestPermission: String,
        multipleLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
        requiredPermissions: List<String>?,
        optimizationLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        screenName: String,
    ) {
        analyticsLogger.buttonTapEvent(screenName, "next")
        // A non-null list takes precedence over manifestPermission. It must not be empty, because
        // first() is called on it below.
        if (requiredPermissions != null) {
            val permissionsToRequest = requiredPermissions.toTypedArray()
            viewModelScope.launch {
                // Only the first permission of the group updates the stored launch count.
                recordRequestLaunch(permissionsToRequest.first())
                multipleLauncher.launch(permissionsToRequest)
            }

        } else if (manifestPermission == Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) {
            // Set before the settings launch so onResume can tell that this step was requested.
            batteryOptimizationRequested.value = true
            requestIgnoreBatteryOptimizations(optimizationLauncher)
        } else {
            requestPermission(manifestPermission, launcher)
        }
    }

    fun requestPermission(
        permission: String,
        launcher: ManagedActivityResultLauncher<String, Boolean>,
    ) {
        viewModelScope.launch {
            // The count is stored before launching, so it is updated even if the user answers the
            // dialog right away.
            recordRequestLaunch(permission)
            launcher.launch(permission)
        }
    }

    fun onResume(config: PermissionConfig) {
        viewModelScope.launch {
            // Only the battery step advances on resume; other permissions advance through the
            // grant or deny callbacks.
            if (config.manifestPermission == Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS && batteryOptimizationRequested.value) {
                navigator.next()
            }
        }
    }

    fun onPermissionGranted(config: PermissionConfig) {
        logSystemPopUp(
            action = config.analyticsSystemPopUpAction,
            label = config.analyticsSystemPopUpPositiveLabel,
        )
        // Granting fine location does not advance at once; the dialog is shown, and hideDialog
        // advances later.
        if (config.manifestPermission == Manifest.permission.ACCESS_FINE_LOCATION) {
            _locationDialogVisibility.value = true
            trackScreen("location_permission_step2", true)
            return
        } else
            viewModelScope.launch {
                navigator.next()
            }
    }
    /**
     * A denial logs the given labels and always moves on, so the flow never stops on a refused
     * permission.
     */
    fun onPermissionDenied(action: String, label: String) {
        logSystemPopUp(
            action = action,
            label = label
        )
        viewModelScope.launch {
            navigator.next()
        }
    }

    private suspend fun recordRequestLaunch(permission: String) {
        val requests = permissionRequestsProvider.permissionRequests.first()

        // 1 marks the first launch of a request, 2 any later launch
        val updatedMap = requests.requests.toMutableMap()
        // Worked example: a missing or zero entry becomes 1, an entry of 1 becomes 2, and 2 stays
        // 2.
        if (updatedMap.getOrDefault(permission, 0) == 0) {
            updatedMap[permission] = 1
        } else {
            updatedMap[permission] = 2
        }

        // The finished flag is copied unchanged, so recording a launch never ends the flow.
        permissionRequestsProvider.updatePermissionRequests(
            PermissionRequests(updatedMap, requests.finishedPermissions),
        )
    }

}
