/*
 * Drives the account-deletion confirmation flow and holds its Compose UI state. logDeletionPrompt
 * shows or hides the dialog and logs the matching analytics events. deleteAccount closes the
 * dialog, marks the work in progress and stores a requested flag. It then builds a request from
 * the current profile and sends it. A failed result clears the flag, and a successful one
 * navigates away.
 */
package com.talvario.dwdemo.account.viewmodel

import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.authentication.api.onboarding.ui.name.NameRoute
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.utils.extensions.appendString
import com.talvario.dwdemo.R
import datastore.PreferenceStore
import resources.ResourceProvider
import profile.ProfileProvider
import app.navigation.routes.PresetRoute
import app.account.deletion.DeletionRequestDefaults
import app.account.deletion.RequestDeleteAccount
import response.Result2 as Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DeleteAccountViewModel (
    private val resourceProvider: ResourceProvider,
    private val cmtPreferences: PreferenceStore,
    private val navigator: Navigator,
    private val authenticationApi: AuthenticationApiImpl,
    private val profileProvider: ProfileProvider,
    val analyticsLogger: SegmentAnalyticsLogger
): ViewModel() {

    /**
     * Dialog visibility for the UI. It is written only by logDeletionPrompt, including the call
     * from deleteAccount that hides it.
     */
    val confirmationVisible = mutableStateOf(false)

    /**
     * Set to true when deleteAccount starts, and back to false once requestAccountDelete returns a
     * result of either kind.
     */
    val deleteInProgress = mutableStateOf(false)

    // Formats the string resource with this value, or returns null when the value is absent.
    private fun Any?.formatResource(
        @StringRes resourceId: Int
    ): String? {
        return this?.let {
            resourceProvider.getString(
                resourceId,
                it.toString()
            )
        }
    }

    /**
     * Starts with the header string and then adds one formatted line per profile field, in a fixed
     * order. Absent fields reach appendString as null instead of formatted text.
     */
    private suspend fun constructMessage(): String {
        val profile = profileProvider.getProfileFlow().first()
        val message = resourceProvider.getString(
            R.string.deletion_message_header
        )
        return message
            .appendString(profile.fullName.formatResource(R.string.deletion_message_full_name))
            .appendString(profile.email.formatResource(R.string.deletion_message_email))
            .appendString(profile.accountId.formatResource(R.string.deletion_message_account_id))
            .appendString(profile.customerKey.formatResource(R.string.deletion_message_customer_key))
            .appendString(profile.shortUserId.formatResource(R.string.deletion_message_short_user_id))
            .appendString(profile.userName.formatResource(R.string.deletion_message_username))
    }

    /**
     * Takes only the first emission of the profile flow; constructMessage collects it again on its
     * own. A null email becomes an empty string, while shortUserId is passed through unchanged.
     */
    internal suspend fun constructRequest(): RequestDeleteAccount {
        val profile = profileProvider.getProfileFlow().first()
        return RequestDeleteAccount(
            shortUserId = profile.shortUserId,
            email = profile.email.orEmpty(),
            userDeletionRequest = DeletionRequestDefaults.userDeletionRequest,
            message = constructMessage()
        )
    }

    fun deleteAccount() {
        // Hides the dialog and logs only its disappearance; passing cancel as false means no
        // cancel tap is recorded.
        logDeletionPrompt(isVisible = false, false)
        analyticsLogger.buttonTapEvent(
            category =  "confirm",
            label = "request_account_deletion"
        )
        deleteInProgress.value = true
        viewModelScope.launch {
            // The flag is written before the request is sent; a failed request clears it again.
            cmtPreferences.setBoolean("requested_delete",true)
           // The request is built inside the coroutine because reading the profile flow suspends.
           val result = authenticationApi.requestAccountDelete(
                constructRequest()
            )
            deleteInProgress.value = false
            // A Failure resets the flag so the stored preference no longer shows a pending
            // request; a Success leaves it true and navigates.
            when(result){
                is Result.Failure -> cmtPreferences.setBoolean("requested_delete", false)
                is Result.Success -> {
                    navigator.navigateTo(RouteRequest(PresetRoute(3), NameRoute(2)))
                }
            }
        }
    }

    /**
     * Picks screenAppear when isAppear is true, and screenDisAppear otherwise.
     */
    fun logScreenVisibility(
        screenName: String,
        isAppear: Boolean
    ){
        (if(isAppear) analyticsLogger.screenAppear(screenName)
        else analyticsLogger.screenDisAppear(screenName))
    }

    /**
     * cancel is only read when isVisible is false. With (true, any), it logs a tap and the popup
     * appearing. With (false, true), it logs a cancel tap and then the popup disappearing. With
     * (false, false), it logs only the popup disappearing.
     */
    fun logDeletionPrompt(
        isVisible: Boolean,
        cancel: Boolean
    ){
        confirmationVisible.value = isVisible
        if (isVisible) {
            analyticsLogger.buttonTapEvent(
                category = "request_account_deletion",
                label = "request_account_deletion"
            )
            analyticsLogger.popUpAppearEvent(
                category = "confirm_account_deletion",
                label = "request_account_deletion"
            )
        } else {
            if(cancel) analyticsLogger.buttonTapEvent(
                category = "cancel",
                label = "request_account_deletion"
            )
            analyticsLogger.popUpDisappearEvent(
                category = "confirm_account_deletion",
                label = "request_account_deletion"
            )
        }
    }
}
