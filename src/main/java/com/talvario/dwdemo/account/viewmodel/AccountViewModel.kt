/*
 * Backs an account screen by building editable personal-info rows from the profile flow and the
 * settings config, routing account-deletion requests, and running sign-out. The Compose states it
 * holds (dialog visibility, profile, rows, signing-out flag) are what the UI reads. collectProfile
 * must be called before profileState and profileItems get filled. signOut hides the dialog through
 * showSignOutConfirmation, clears local data and integrations, deauthorizes, syncs config and then
 * navigates to the welcome screen.
 */
package com.talvario.dwdemo.account.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.routes.PresetRoute
import app.profile.PersonalInfoItemModel
import com.talvario.authentication.api.onboarding.ui.name.NameRoute
import com.talvario.authentication.api.welcome.ui.ScreenRoute
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl
import com.talvario.cmttrips.internal.TripsDeleteUseCaseImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.apptimize.ApptimizeIntegration
import com.talvario.cmtutility.api.zendesk.ZendeskIntegration
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.cmtutility.internal.sync.ContentSyncUseCaseImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.home.database.HomeDatabase
import datastore.ContentDataStore
import datastore.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import profile.ProfileProvider
import profile.model.CmtProfile
import kotlin.coroutines.suspendCoroutine

internal class AccountViewModel(
    private val profileProvider: ProfileProvider,
    val navigator: Navigator,
    private val cmtPreferences: PreferenceStore,
    private val configProvider: ConfigProviderImpl,
    private val authenticationApi: AuthenticationApiImpl,
    private val deleteContentDataStore: ContentDataStore,
    private val tripsDeleteUseCase: TripsDeleteUseCaseImpl,
    private val contentSyncUseCase: ContentSyncUseCaseImpl,
    val analyticsLogger: SegmentAnalyticsLogger,
    private val apptimizeIntegration: ApptimizeIntegration,
    private val zendeskIntegration: ZendeskIntegration,
    private val homeDatabase: HomeDatabase
) : ViewModel() {

    val signOutDialogVisible = mutableStateOf(false)

    val profileState = mutableStateOf(CmtProfile())
    val profileItems: MutableState<List<PersonalInfoItemModel>> = mutableStateOf(emptyList())

    /**
     * Set to true when signOut starts and back to false one second after navigateWelcome returns.
     */
    val signingOut = mutableStateOf(false)

    fun collectProfile() {
        viewModelScope.launch {
            // The config is read once, before collecting, so every later profile emission reuses
            // these same sections.
            val configs = configProvider.getSettingsConfig().sections
            // Each emission replaces profileState and rebuilds the rows from scratch, so the rows
            // always reflect the newest profile.
            profileProvider.getProfileFlow().collectLatest { cmtProfile ->
                profileState.value = cmtProfile
                val profile = profileState.value

                // the items shown depend on the editable fields of the account settings
                val items = mutableListOf<PersonalInfoItemModel>()
                profileItems.value = emptyList()
                // Both first calls throw if there is no "appSettings" section or no "account"
                // subsection with a non-null config, which ends this collecting coroutine.
                val settings = configs.first { it.type == "appSettings" }
                val accountConfig = settings.subsections
                    .first { it.type == "account" && it.config != null }
                    .config

                if (accountConfig != null) {
                    // Rows are added in a fixed order, name then email, and only for fields listed
                    // as editable; if neither is listed, the UI gets an empty list.
                    if (accountConfig.editingFields.contains("name")) {
                        items += PersonalInfoItemModel(
                            labelKey = R.string.name,
                            value = "${profile.firstName ?: ""} ${profile.lastName ?: ""}",
                            editingRoute = PresetRoute(4),
                        )
                    }

                    if (accountConfig.editingFields.contains("email")) {
                        items += PersonalInfoItemModel(
                            labelKey = R.string.email,
                            value = profile.email ?: "",
                            editingRoute = ScreenRoute(2),
                        )
                    }
                }
                profileItems.value = items
            }
        }
    }

    fun requestAccountDelete() {
        analyticsLogger.buttonTapEvent("request_account_deletion", "account")
        // the route depends on whether a deletion was already requested
        viewModelScope.launch {
            // first() reads the current stored value only; just a stored true leads to
            // PresetRoute(3), while false or null leads to NameRoute(2).
            val alreadyRequested = cmtPreferences.getBoolean("requested_delete").first()
            if (alreadyRequested == true) {
                navigator.navigateTo(RouteRequest(PresetRoute(3)))
            } else {
                navigator.navigateTo(RouteRequest(NameRoute(2)))
            }
        }
    }

    // shows or hides the sign-out dialog; fromButton marks an explicit cancel tap
    fun showSignOutConfirmation(show: Boolean, fromButton: Boolean) {
        // Showing logs a tap and a pop-up appear event; hiding always logs a disappear event and
        // logs a cancel tap only when fromButton is true.
        signOutDialogVisible.value = show
        if (show) {
            analyticsLogger.buttonTapEvent("confirm_sign_out", "account")
            analyticsLogger.popUpAppearEvent("confirm_sign_out", "account")
        } else {
            if (fromButton) {
                analyticsLogger.buttonTapEvent("cancel_sign_out", "account")
            }
            analyticsLogger.popUpDisappearEvent("confirm_sign_out", "account")
        }
    }

    fun signOut() {
        analyticsLogger.buttonTapEvent("sign_out", "account")
        // Passing fromButton as false closes the dialog without logging a cancel tap, though the
        // disappear event is still logged.
        showSignOutConfirmation(false, false)
        signingOut.value = true

        viewModelScope.launch {
            // These child launches run concurrently; only the database deletion below is joined,
            // so the content, preference and trip deletions may still be running during the steps
            // that follow.
            launch {
                // delete stored content
                deleteContentDataStore.delete()
            }

            launch {
                // delete all preferences
                cmtPreferences.clear()
            }

            launch {
                // delete trip data
                tripsDeleteUseCase.deleteTrips()
            }

            // The stack-card table is cleared on the IO dispatcher, and join makes the sign-out
            // sequence wait for it.
            launch(Dispatchers.IO) {
                homeDatabase.stackCardDao().deleteAll()
            }.join()

            // After this fixed 1.5 second pause, suspendCoroutine waits until the deauthorize
            // observer resumes the continuation; if it is never resumed, the config sync and
            // navigation below never run.
            delay(1500)

            // clear apptimize data
            apptimizeIntegration.clearUserAttributes()

            // clear the zendesk integration
            zendeskIntegration.clear()

            // deauth
            suspendCoroutine<Boolean> { continuation ->
                authenticationApi.userManager.deauthorize(
                    AuthenticationApiImpl.DeauthorizeDeviceObserver(continuation)
                )
            }

            // sync the config
            contentSyncUseCase.syncConfig().first()

            // send them to welcome
            navigator.navigateWelcome()
            // Keeps signingOut true for one more second after navigating before clearing the flag.
            delay(1000)
            signingOut.value = false
        }
    }
}
