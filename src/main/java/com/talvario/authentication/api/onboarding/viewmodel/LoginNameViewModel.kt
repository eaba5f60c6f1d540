/*
 * Backs the name step of sign-up. Each name setter stores its value and re-runs validation, which
 * drives submitEnabledFlow, and updateProfile sends the current first and last names to the
 * profile API. The request's loading state, result and error banner are each published on their
 * own state flow for the screen to observe. The public flows are the same instances as the private
 * ones, so observers see every write. A successful update calls the profile sync before the saved
 * flag turns true.
 */
package com.talvario.authentication.api.onboarding.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.authentication.R
import com.talvario.authentication.api.onboarding.ui.login.LoginState
import com.talvario.authentication.api.onboarding.ui.name.isValidName
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.internal.profile.CmtProfileApiImpl
import com.talvario.cmtui.api.BannerConfig
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.sync.ContentSyncUseCaseImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import response.Result2
import resources.ResourceProvider

class LoginNameViewModel(
    private val profileApi: CmtProfileApiImpl,
    private val syncUseCase: ContentSyncUseCaseImpl,
    val analyticsLogger: SegmentAnalyticsLogger,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {
    /**
     * Set true only after a successful update and its sync call, and reset to false on a failed
     * result or a thrown error.
     */
    private val profileSavedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val profileSavedFlow: MutableStateFlow<Boolean> = profileSavedState

    /**
     * Null means no banner is shown; updateProfile clears it before each request so an earlier
     * error does not stay on screen.
     */
    private val bannerState = MutableStateFlow<BannerConfig?>(null)
    val bannerFlow: MutableStateFlow<BannerConfig?> = bannerState

    private val loginState = MutableStateFlow<LoginState>(LoginState.Idle)
    val loginStateFlow: MutableStateFlow<LoginState> = loginState

    private val firstName = MutableStateFlow("")
    val firstNameFlow: MutableStateFlow<String> = firstName

    private val lastName = MutableStateFlow("")
    val lastNameFlow: MutableStateFlow<String> = lastName

    private val submitEnabled = MutableStateFlow(false)
    val submitEnabledFlow: MutableStateFlow<Boolean> = submitEnabled

    private val email = MutableStateFlow("")

    /**
     * Every change revalidates, so the screen never has to call validateName itself to keep
     * submitEnabledFlow current.
     */
    fun setFirstName(name: String) {
        firstName.value = name
        validateName()
    }

    fun setLastName(name: String) {
        lastName.value = name
        validateName()
    }

    fun setEmail(value: String) {
        email.value = value
    }

    /**
     * Clears any earlier banner before the request. A thrown error resets the loading state
     * to Idle and shows the unknown-error banner.
     */
    fun updateProfile() {
        bannerState.value = null
        // The request runs in viewModelScope, so it is cancelled when the view model is cleared;
        // the button-tap event below is logged at once, without waiting for the request.
        viewModelScope.launch {
            profileApi.updateProfile(firstNameFlow.value, lastNameFlow.value)
                .onStart { loginState.value = LoginState.IsLoading(true) }
                .catch {
                    // Reached only when the flow throws, and without this reset the loading state
                    // set in onStart would stay on.
                    loginState.value = LoginState.Idle
                    profileSavedState.value = false
                    bannerState.value = BannerConfig(
                        state = BannerConfig.BannerState.ERROR,
                        title = resourceProvider.getString(R.string.unknown_error_title),
                        description = resourceProvider.getString(R.string.unknown_error_body),
                        icon = R.drawable.ic_info,
                    )
                }
                .collectLatest { profileUpdateResult ->
                    loginState.value = LoginState.Idle
                    // Loading ends on every emitted result before the branch, and collectLatest
                    // cancels handling of an earlier result if a newer one arrives.
                    when (profileUpdateResult) {
                        is Result2.Failure -> {
                            profileSavedState.value = false

                            val error = profileUpdateResult.rawResponse.errorResult
                            // When errorResult is null, errorCode is null and the else branch
                            // picks the unknown-error texts; for example, MISSING_PARAM_ERROR
                            // yields the invalid_param title and body.
                            val (title, message) = when (error?.errorCode) {
                                SdkServerErrorCode.MALFORMED_JSON,
                                SdkServerErrorCode.EXPECT_VALUE_ERROR,
                                SdkServerErrorCode.INVALID_VALUE_ERROR,
                                SdkServerErrorCode.INTERNAL_SERVER_ERROR,
                                -> resourceProvider.getString(R.string.profile_update_error_title) to
                                        resourceProvider.getString(R.string.profile_update_error_body)

                                SdkServerErrorCode.MISSING_PARAM_ERROR ->
                                    resourceProvider.getString(R.string.invalid_param_title) to
                                            resourceProvider.getString(R.string.invalid_param_body)

                                SdkServerErrorCode.BAD_AUTH_TOKEN_ERROR ->
                                    resourceProvider.getString(R.string.login_error_not_authorized_title) to
                                            resourceProvider.getString(R.string.login_error_not_authorized)

                                else -> resourceProvider.getString(R.string.unknown_error_title) to
                                        resourceProvider.getString(R.string.unknown_error_body)
                            }

                            bannerState.value = BannerConfig(
                                state = BannerConfig.BannerState.ERROR,
                                title = title,
                                description = message,
                                icon = R.drawable.ic_info,
                            )
                        }

                        is Result2.Success -> {
                            // The sync is called before the flag flips, so anything reacting to
                            // profileSavedFlow runs after the sync call.
                            syncUseCase.syncProfile()
                            profileSavedState.value = true
                        }
                    }
                }

        }

        // Logged on every call, whatever the outcome of the request.
        analyticsLogger.buttonTapEvent("continue", "name_reg")
    }

    // check if input valid
    fun validateName() {
        // The first name must pass isValidName, while the last name is optional: if it is blank
        // after trimming it is accepted, otherwise the untrimmed value must pass isValidName. For
        // example, a last name of three spaces leaves the result to the first name alone.
        val nameValid =
            (firstName.value.isValidName() && (lastName.value.trim().isEmpty() || (lastName.value.trim()
                .isNotEmpty() && lastName.value.isValidName())))
        submitEnabled.value = nameValid
    }
}
