/*
 * Runs an email sign-in screen by holding state flows for the tutorial flag, error banner, loading
 * state, typed email, terms checkbox and login-button enablement. On construction it loads a
 * stored tutorial flag and builds the tutorial pages from parallel lists. loginCheck watches the
 * API's login state for the email. Depending on the response code it navigates straight on, or
 * registers the account, syncs data and requests a PIN, or shows an error banner. The input
 * setters recompute the enable flag through onInputChanged, and every failure path clears loading
 * and maps an error code to banner text in showErrorBanner.
 */
package com.talvario.authentication.api.onboarding.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.TimeZone
import com.talvario.authentication.R
import com.talvario.authentication.api.onboarding.ui.login.LoginState
import com.talvario.authentication.api.onboarding.ui.login.isValidEmail
import com.talvario.authentication.api.onboarding.ui.name.NameRoute
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl
import com.talvario.cmtui.api.BannerConfig
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.cmtutility.internal.sync.ContentSyncUseCaseImpl
import com.talvario.sdk.CLog
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login.LoginResponse
import app.tutorial.TutorialKeys
import datastore.PreferenceStore
import app.registration.RegistrationParams
import resources.ResourceProvider
import response.Result2
import app.navigation.routes.PresetRoute
import tutorial.PreAuthTutorialModel

class AuthenticationViewModel(
    private val authenticationApi: AuthenticationApiImpl,
    private val configProvider: ConfigProviderImpl,
    val navigator: Navigator,
    private val syncUseCase: ContentSyncUseCaseImpl,
    private val cmtPreferences: PreferenceStore,
    val analyticsLogger: SegmentAnalyticsLogger,
    private val resourceProvider: ResourceProvider,
): ViewModel() {

    /**
     * Starts true, so the tutorial shows until a stored value or hideTutorial turns it off.
     */
    private val _tutorialState = MutableStateFlow(true)
    val hasToShowTutorial: StateFlow<Boolean> = _tutorialState

    private val _mutableBanner = MutableStateFlow<BannerConfig?>(null)
    val banner: StateFlow<BannerConfig?> = _mutableBanner

    private val _loginState = MutableStateFlow<LoginState>(LoginState.Idle)
    val loginState: StateFlow<LoginState> = _loginState

    private val _loginResponse = MutableStateFlow(LoginResponse())

    private val _preAuthTutorial = MutableStateFlow<List<PreAuthTutorialModel>>(emptyList())
    val preAuthTutorial: StateFlow<List<PreAuthTutorialModel>> = _preAuthTutorial.asStateFlow()

    /**
     * isLoginEnabled is recomputed only in onInputChanged, so writing this flow alone leaves the
     * button state unchanged until that method runs.
     */
    val _email = MutableStateFlow("")
    val email: StateFlow<String> = _email

    private val _termsChecked = MutableStateFlow(false)
    val termsChecked: StateFlow<Boolean> = _termsChecked

    private val _isLoginEnabled = MutableStateFlow(false)
    val isLoginEnabled: StateFlow<Boolean> = _isLoginEnabled

    init {
        viewModelScope.launch {
            // A null stored value keeps the current value through `shown ?: it`, so the flag stays
            // true before anything is saved. The collection lasts as long as viewModelScope, so
            // later writes under the same key flow back into this flag.
            cmtPreferences
                .getNullableBoolean("auth_tutorial_key")
                .collect { shown -> _tutorialState.update { shown ?: it } }
        }

        val tutorialTitles = listOf(
            resourceProvider.getString(R.string.loading),
            resourceProvider.getString(R.string.earn_points),
            resourceProvider.getString(R.string.get_rewards),
        )
        val tutorialDescriptions = listOf(
            resourceProvider.getString(R.string.tutorial_intro_first_cross_desc),
            resourceProvider.getString(R.string.tutorial_intro_second_cross_desc),
            resourceProvider.getString(R.string.tutorial_intro_third_cross_desc),
        )
        val tutorialImages = listOf(
            R.drawable.tutorial1,
            R.drawable.tutorial2,
            R.drawable.tutorial3
        )

        // The loop runs over the title indices and reads the other lists and
        // TutorialKeys.tutorialKeys at the same index. Each of them needs at least three entries,
        // or the lookup throws. For example, index 1 pairs earn_points with the second
        // description, tutorial2 and tutorialKeys[1].
        val tutorialContentList = mutableListOf<PreAuthTutorialModel>()
        for (index in tutorialTitles.indices) {
            tutorialContentList.add(
                PreAuthTutorialModel(
                    title = tutorialTitles[index],
                    description = tutorialDescriptions[index],
                    resourceId = tutorialImages[index],
                    analyticsName = TutorialKeys.tutorialKeys[index]
                )
            )
        }
        _preAuthTutorial.value = tutorialContentList
    }

    fun onScreenVisibilityChanged(screenName: String, value: Boolean) {
        if (value) {
            analyticsLogger.screenAppear(screenName)
        } else {
            analyticsLogger.screenDisAppear(screenName)
        }
    }

    /**
     * The state change and the enable recompute happen on every call. Analytics fire only on the
     * first click and only after an email has been typed.
     */
    fun updateTermsChecked(isChecked: Boolean, isFirstClick: Boolean) {
        _termsChecked.value = isChecked
        if (isFirstClick && email.value.isNotEmpty()) {
            analyticsLogger.toggleEvent(isChecked, "terms_check_box", "email_auth")
        }
        onInputChanged()
    }

    fun hideTutorial() {
        _tutorialState.value = false
        // The flag updates at once, while the stored value is written later in a coroutine.
        viewModelScope.launch { cmtPreferences.setBoolean("auth_tutorial_key", false) }
    }

    fun loginCheck() {
        val inputEmail = email.value

        // An invalid email returns silently, with no loading state and no banner.
        if (!inputEmail.isValidEmail()) {
            return
        }
        viewModelScope.launch {
            authenticationApi.observeLoginState(inputEmail)
                .onStart {
                    // Loading is set before the first emission arrives.
                    _loginState.value = LoginState.IsLoading(true)
                }
                .catch { error ->
                    resetLoginState()
                    // A null code falls to the else branch of showErrorBanner, which shows the
                    // no-internet banner.
                    showErrorBanner(null)
                    CLog.e(TAG, error.message.toString())
                }
                .collectLatest { loginResponse ->
                    _tutorialState.update { false }
                    // The tutorial is hidden for good on any response, whether it succeeds or not.
                    viewModelScope.launch { cmtPreferences.setBoolean("auth_tutorial_key", false) }
                    // Only these two codes go on. Any other code resets the login state, shows a
                    // banner for that code and returns here with no navigation or PIN request.
                    when (loginResponse.resCode) {
                        // This branch returns before the PIN request, so a known account goes to
                        // preset route 2 without a PIN being requested here.
                        SdkServerErrorCode.VALID_EMAIL -> {
                            resetLoginState()
                            navigator.navigateTo(RouteRequest(PresetRoute(2)))
                            return@collectLatest
                        }

                        SdkServerErrorCode.ACCOUNT_NOT_FOUND -> {
                            val regToken = configProvider.getGlobalConfig().regToken
                            // The device's default time-zone id, such as "Europe/Berlin", is sent
                            // in the sdkId slot.
                            val sdkId = TimeZone.getDefault().id
                            val registerParams = RegistrationParams(inputEmail, regToken, "rewards_variant_two", sdkId)
                            val registerResponse = authenticationApi.register(registerParams)

                            when (registerResponse) {
                                is Result2.Failure -> {
                                    resetLoginState()
                                    val errorCode = registerResponse.rawResponse.errorResult?.errorCode
                                    if (errorCode == SdkServerErrorCode.INVALID_REG_TOKEN) {
                                        // An invalid registration token opens the name route, with
                                        // preset 1 as the second route, instead of showing a
                                        // banner.
                                        navigator.navigateTo(RouteRequest(NameRoute(1), PresetRoute(1)))
                                    } else {
                                        // If errorResult is null the code is null, so the
                                        // no-internet banner is shown.
                                        showErrorBanner(errorCode)
                                    }
                                    return@collectLatest
                                }

                                is Result2.Success -> {
                                    // Config sync and the first-login flag run alongside the profile sync
                                    val config = async { syncUseCase.syncConfig().first() }
                                    val prefsCall = async { cmtPreferences.setBoolean("prefs_first_login", true) }
                                    // The profile sync runs on this coroutine while the two async
                                    // jobs run. awaitAll waits for both and rethrows if either
                                    // fails. After that, control falls through to the PIN request.
                                    syncUseCase.syncProfile()
                                    awaitAll(config, prefsCall)
                                }
                            }
                        }
                        else -> {
                            resetLoginState()
                            showErrorBanner(loginResponse.resCode)
                            return@collectLatest
                        }
                    }
                    // Reached only after a successful registration, because every other branch
                    // returns first.
                    authenticationApi.requestUserPin(inputEmail)
                        .catch { error ->
                            resetLoginState()
                            showErrorBanner(null)
                            CLog.e(TAG, error.message.toString())
                        }
                        .collectLatest { pinRequestResponse ->
                            when (pinRequestResponse) {
                                is Result2.Failure -> {
                                    // Both outcomes clear loading. A failure shows the banner for
                                    // its error code, and a success navigates to preset route 2.
                                    resetLoginState()
                                    showErrorBanner(pinRequestResponse.rawResponse.errorResult?.errorCode)
                                }
                                is Result2.Success -> {
                                    resetLoginState()
                                    navigator.navigateTo(RouteRequest(PresetRoute(2)))
                                }
                            }
                        }
                }
        }
    }

    fun onInputChanged() {
        _isLoginEnabled.value =
            termsChecked.value && email.value.isValidEmail()
    }

    private fun resetLoginState() {
        _loginState.value = LoginState.Idle
    }

    private fun showErrorBanner(errorCode: SdkServerErrorCode?) {

        // Several duplicate-registration codes and the invalid-address code share one generic
        // failure text. A username mismatch and an unverified email each get their own text. Any
        // other code, including null, gets the no-internet text.
        val (title, description) = when (errorCode) {

            SdkServerErrorCode.DUP_REG_USER_GEN,
            SdkServerErrorCode.DUP_REG_USER_DO_NOT_USE,
            SdkServerErrorCode.INVALID_EMAIL_ADDR,
            SdkServerErrorCode.DUP_REG_USER_SAME_EMAIL ->
                resourceProvider.getString(R.string.login_fail_title) to
                        resourceProvider.getString(R.string.login_fail_description)

            SdkServerErrorCode.USERNAME_MISMATCH ->
                resourceProvider.getString(R.string.failed_login_by_used_email_title) to
                        resourceProvider.getString(R.string.failed_login_by_used_email_description)

            SdkServerErrorCode.UNVERIFIED_EMAIL ->
                resourceProvider.getString(R.string.failed_login_by_unverified_help_title) to
                        resourceProvider.getString(R.string.failed_login_by_unverified_help_description)

            else ->
                resourceProvider.getString(R.string.login_no_internet_title) to
                        resourceProvider.getString(R.string.login_no_internet_description)
        }
        val errorBannerConfig = BannerConfig(
            state = BannerConfig.BannerState.ERROR,
            title = title,
            description = description,
            icon = R.drawable.error_med_icon
        )
        // Replaces any earlier banner. Nothing in this class ever resets it to null.
        _mutableBanner.value = errorBannerConfig
    }

    private companion object {
        /**
         * Tag passed to CLog.e when a login or PIN flow throws.
         */
        const val TAG = "SampleAuthenticationViewModel"
    }
}
