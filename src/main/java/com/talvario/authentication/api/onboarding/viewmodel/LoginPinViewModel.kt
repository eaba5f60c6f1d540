/*
 * Drives the PIN login screen: it holds the identifier and PIN as state flows, authenticates with
 * them, and can request a new PIN. login() and resendCode() each launch a coroutine in
 * viewModelScope that collects a flow from the authentication API. Both write the shared UI state
 * and banner state: the UI state is set to loading when the flow starts, and a failure becomes an
 * error banner chosen by server error code. A successful login syncs configuration and profile and
 * records a first-login flag before it sets loadingState to true. A resend answer starts a
 * 20-second cooldown.
 */
package com.talvario.authentication.api.onboarding.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.authentication.R
import com.talvario.authentication.api.onboarding.ui.login.LoginState
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode.INCORRECT_USERNAME_OR_PASSWORD
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode.INCORRECT_USERNAME_OR_PIN
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode.INVALID_TOKEN
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode.KPS_PIN_EXPIRED
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode.MISSING_PARAMETER
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode.USER_NOT_ENROLLED_POLICY
import com.talvario.cmtfoundation.internal.authentication.AuthenticationApiImpl
import com.talvario.cmtui.api.BannerConfig
import com.talvario.cmtui.api.BannerConfig.BannerState
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.sync.ContentSyncUseCaseImpl
import datastore.PreferenceStore
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import profile.model.CmtProfile
import profile.ProfileProvider
import resources.ResourceProvider
import response.Result2 as Result

/**
 * profileProvider is not stored as a field. It is used only once, to build profileFlow.
 */
class LoginPinViewModel(
    private val authenticationApi: AuthenticationApiImpl,
    private val syncUseCase: ContentSyncUseCaseImpl,
    val navigator: Navigator,
    profileProvider: ProfileProvider,
    val analyticsLogger: SegmentAnalyticsLogger,
    private val cmtPreferences: PreferenceStore,
    private val resourceProvider: ResourceProvider,
) : ViewModel() {

    private val _loadingState = MutableStateFlow(false)
    /**
     * This exposes the MutableStateFlow itself, not a read-only view, so holders of the ViewModel
     * can write it too.
     */
    val loadingState = _loadingState

    /**
     * This email is passed to both authenticateUserPin and requestUserPin. It starts empty, and
     * nothing in this class writes it, so callers must set it through identifierState before
     * login() or resendCode().
     */
    private val _identifierState = MutableStateFlow("")
    val identifierState = _identifierState

    /**
     * The flow is obtained once, when the ViewModel is constructed, and is passed through
     * unchanged.
     */
    val profileFlow: Flow<CmtProfile?> =
        profileProvider.getProfileFlow()

    /**
     * Holds IsLoading(true) while a request starts. It goes back to Idle when a response arrives,
     * or to IsLoading(false) when the flow throws.
     */
    private val _uiState: MutableStateFlow<LoginState> = MutableStateFlow(LoginState.Idle)
    val uiStateFlow = _uiState

    private fun setUiState(loginState: LoginState) {
        _uiState.value = loginState
    }

    /**
     * A null value means no banner is shown. login() resets it to null each time a request starts.
     */
    private val _bannerState = MutableStateFlow<BannerConfig?>(null)
    val bannerState = _bannerState

    private val _pinState = MutableStateFlow("")
    val pinState = _pinState

    /**
     * The enabled flag only tracks whether the PIN is empty: "" gives false and "1" gives true.
     * Length and content are not checked.
     */
    fun setPin(pin: String) {
        _pinState.value = pin
        _pinEnabledState.value = pin.isNotEmpty()
    }

    /**
     * This is declared after setPin, but property initializers run at construction, so it exists
     * before setPin can be called.
     */
    private val _pinEnabledState = MutableStateFlow(false)
    val pinEnabledState = _pinEnabledState

    /**
     * This is true for 20 seconds after each response to a resend request.
     */
    private val _resendCooldownState = MutableStateFlow(false)
    val resendCooldownState = _resendCooldownState

    /**
     * Reads the identifier and PIN current at launch time. Later edits to either do not affect a
     * request already in flight.
     */
    fun login() = with(viewModelScope) {
        launch {
            authenticationApi.authenticateUserPin(
                email = _identifierState.value,
                pin = _pinState.value,
            ).onStart {
                setUiState(LoginState.IsLoading(true))

                // The disappear event is logged only when a banner was visible, so it must be
                // checked before the banner is cleared below.
                if (_bannerState.value != null) {
                    analyticsLogger.cardDisAppearEvent(null, "pin")
                }
                _bannerState.value = null

            }.catch {
                // A thrown error stops the loading indicator and shows the default warning banner,
                // as in resendCode.
                setUiState(LoginState.IsLoading(false))
                // The catch operator handles only exceptions from the API flow and onStart.
                // Exceptions thrown inside collect are not routed here.
                _bannerState.value = BannerConfig(
                    state = BannerState.ERROR,
                    title = resourceProvider.getString(R.string.banner_default_warning_title_message),
                    description = resourceProvider.getString(R.string.banner_default_warning_body_message),
                    icon = R.drawable.ic_alert
                )

            }.collect { authResponse ->
                when (authResponse) {
                    is Result.Success -> {
                        // The config sync (its first emitted value) and the preference write run
                        // as concurrent children. Meanwhile the profile sync runs directly in this
                        // coroutine.
                        val platformConfig = async { syncUseCase.syncConfig().first() }
                        val firstLogin = async {
                            cmtPreferences.setBoolean(
                                "prefs_first_login",
                                true
                            )
                        }
                        syncUseCase.syncProfile()
                        // This waits for both async jobs, so Idle and the flag below are set only
                        // after all three steps have finished.
                        awaitAll(platformConfig, firstLogin)
                        setUiState(LoginState.Idle)
                        // loadingState becomes true only at this point, after a successful
                        // authentication and sync.
                        _loadingState.value = true
                    }

                    is Result.Failure -> {
                        setUiState(LoginState.Idle)

                        // On failure the flag is cleared, even if an earlier login had set it.
                        _loadingState.value = false

                        // This is null when the response carries no errorResult. That case falls
                        // through to the default warning texts.
                        val errorCode = authResponse.rawResponse.errorResult?.errorCode

                        // For example, KPS_PIN_EXPIRED and INCORRECT_USERNAME_OR_PASSWORD both get
                        // the expired temporary-PIN title. The body mapping below uses the same
                        // groups, so the two when blocks must be changed together.
                        val title = when (errorCode) {
                            KPS_PIN_EXPIRED, USER_NOT_ENROLLED_POLICY, MISSING_PARAMETER, INCORRECT_USERNAME_OR_PASSWORD ->
                                resourceProvider.getString(R.string.auth_temporary_pin_card_title_expired)

                            INCORRECT_USERNAME_OR_PIN ->
                                resourceProvider.getString(R.string.auth_invalid_pin_error_title)

                            INVALID_TOKEN -> {
                                resourceProvider.getString(R.string.auth_temporary_pin_card_login_session_title_expired)
                            }

                            else -> {
                                resourceProvider.getString(R.string.banner_default_warning_title_message)
                            }
                        }

                        val body = when (errorCode) {
                            KPS_PIN_EXPIRED, USER_NOT_ENROLLED_POLICY, MISSING_PARAMETER, INCORRECT_USERNAME_OR_PASSWORD ->
                                resourceProvider.getString(R.string.auth_temporary_pin_card_body_expired)

                            INCORRECT_USERNAME_OR_PIN ->
                                resourceProvider.getString(R.string.auth_invalid_pin_error_body)

                            INVALID_TOKEN -> {
                                resourceProvider.getString(R.string.auth_temporary_pin_card_login_session_body_expired)
                            }

                            else -> {
                                resourceProvider.getString(R.string.banner_default_warning_body_message)
                            }
                        }

                        // Both the title and the body come from the same error code, so each
                        // banner pairs matching texts.
                        _bannerState.value = BannerConfig(
                            state = BannerState.ERROR,
                            title = title,
                            description = body,
                            icon = R.drawable.ic_alert
                        )

                        // "invalid_pin" is logged for every failure code, not only for
                        // INCORRECT_USERNAME_OR_PIN.
                        analyticsLogger.cardAppearEvent("invalid_pin", "pin")
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
        }
        // Runs synchronously when login() is called, before the launched coroutine collects
        // anything.
        analyticsLogger.buttonTapEvent("continue", "pin")
    }

    fun resendCode() = with(viewModelScope) {
        launch {
            // Requests a new PIN for the current identifier. The entered PIN is not sent.
            authenticationApi.requestUserPin(_identifierState.value)
                .onStart {
                    setUiState(LoginState.IsLoading(true))
                }.catch {
                    // A thrown error does not start the cooldown, so resend stays available right
                    // away.
                    setUiState(LoginState.IsLoading(false))
                    _bannerState.value = BannerConfig(
                        state = BannerState.ERROR,
                        title = resourceProvider.getString(R.string.banner_default_warning_title_message),
                        description = resourceProvider.getString(R.string.banner_default_warning_body_message),
                        icon = R.drawable.ic_alert
                    )
                }.collect { response ->

                    _resendCooldownState.value = true

                    // Resending stays blocked for 20 seconds
                    viewModelScope.launch {
                        // Each emission starts its own timer, and the collector does not wait for
                        // it. For example, if two responses arrive 5 seconds apart, the first
                        // timer clears the flag 15 seconds after the second response.
                        delay(20_000)
                        _resendCooldownState.value = false
                    }

                    // Idle is set before the banner, for both success and failure.
                    setUiState(LoginState.Idle)

                    when (response) {
                        is Result.Failure -> {
                            val errorCode = response.rawResponse.errorResult?.errorCode

                            // This mapping is the same as the one in login(), so error codes give
                            // the same texts on both actions.
                            val title = when (errorCode) {
                                KPS_PIN_EXPIRED, USER_NOT_ENROLLED_POLICY, MISSING_PARAMETER, INCORRECT_USERNAME_OR_PASSWORD ->
                                    resourceProvider.getString(R.string.auth_temporary_pin_card_title_expired)

                                INCORRECT_USERNAME_OR_PIN ->
                                    resourceProvider.getString(R.string.auth_invalid_pin_error_title)

                                INVALID_TOKEN -> {
                                    resourceProvider.getString(R.string.auth_temporary_pin_card_login_session_title_expired)
                                }

                                else -> {
                                    resourceProvider.getString(R.string.banner_default_warning_title_message)
                                }
                            }

                            val body = when (errorCode) {
                                KPS_PIN_EXPIRED, USER_NOT_ENROLLED_POLICY, MISSING_PARAMETER, INCORRECT_USERNAME_OR_PASSWORD ->
                                    resourceProvider.getString(R.string.auth_temporary_pin_card_body_expired)

                                INCORRECT_USERNAME_OR_PIN ->
                                    resourceProvider.getString(R.string.auth_invalid_pin_error_body)

                                INVALID_TOKEN -> {
                                    resourceProvider.getString(R.string.auth_temporary_pin_card_login_session_body_expired)
                                }

                                else -> {
                                    resourceProvider.getString(R.string.banner_default_warning_body_message)
                                }
                            }

                            _bannerState.value = BannerConfig(
                                state = BannerState.ERROR,
                                title = title,
                                description = body,
                                icon = R.drawable.ic_alert
                            )
                        }

                        is Result.Success -> {

                            // A success shows a banner with a check-mark icon instead of clearing
                            // the banner, so any earlier error banner is replaced.
                            _bannerState.value = BannerConfig(
                                state = BannerState.SUCCESS,
                                title = resourceProvider.getString(R.string.auth_new_code_sent_title),
                                description = resourceProvider.getString(R.string.auth_new_code_sent_body),
                                icon = R.drawable.ic_check_mark_42dp
                            )

                            analyticsLogger.cardAppearEvent("pin_resent", "pin")
                        }

                        else -> {
                            // do nothing
                        }
                    }
                }
        }
        // Logged immediately on each call, whatever the request's outcome.
        analyticsLogger.buttonTapEvent("resend", "pin")
    }
}
