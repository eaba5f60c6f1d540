/*
 * Runs login, registration, PIN requests, session refresh and logout by turning a user identifier
 * into a request for the auth service, saving the returned profile and activating a session in the
 * session controller. Server errors with known codes are rethrown as specific auth errors, and any
 * other server error is rethrown unchanged. Public authentication state is built lazily from the
 * session controller's session flow. Login, register and logout then suspend until that state
 * shows the expected outcome, so callers resume only once observers can see the change.
 */
package com.talvario.mobilesdk.core.internal.auth

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.error.AccountNotFoundError
import com.talvario.mobilesdk.core.api.auth.error.AlreadyRegisteredError
import com.talvario.mobilesdk.core.api.auth.error.ExpiredPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidRegistrationTokenError
import com.talvario.mobilesdk.core.api.auth.error.InvalidUserIdentifierError
import com.talvario.mobilesdk.core.api.auth.error.TooManyRequestsError
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.internal.AuthApi
import com.talvario.mobilesdk.core.internal.AuthUserProfileStore
import com.talvario.mobilesdk.core.internal.SessionController
import com.talvario.mobilesdk.core.internal.SessionToken
import com.talvario.mobilesdk.core.internal.isValid
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep1Request
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Request
import com.talvario.mobilesdk.core.internal.auth.service.model.RegisterRequest
import com.talvario.mobilesdk.core.internal.toAuthUserProfile
import com.talvario.mobilesdk.util.internal.CoroutineDispatchers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

internal class AuthenticationManagerImpl(
    dispatchers: CoroutineDispatchers,
    scope: CoroutineScope,
    private val authenticationService: AuthApi,
    private val sessionManager: SessionController,
    private val authUserProfileExposer: AuthUserProfileStore,
) : AuthenticationManager {

    /**
     * The lazy holder builds the shared flow once, on the first read of state. With
     * WhileSubscribed, stateIn runs the upstream only while something collects it. Its initial
     * value is null, and filterNotNull hides that seed so collectors never see a placeholder.
     * distinctUntilChanged drops repeated equal states.
     */
    private val stateFlow = lazy {
        val observeSession = sessionManager.observeSession()

        observeSession.mapToAuthenticationState()
            .distinctUntilChanged()
            .flowOn(dispatchers.ioDispatcher)
            .stateIn(scope, SharingStarted.WhileSubscribed(), null)
            .filterNotNull()
    }

    /**
     * Every read returns the same flow instance from the lazy holder.
     */
    override val state: Flow<AuthenticationState>
        get() = stateFlow.value

    override suspend fun login(identifier: UserIdentifier, pin: String) {
        // Validation runs before any network call, so an invalid identifier throws
        // InvalidUserIdentifierError without contacting the service.
        if (!identifier.isValid()) {
            throw InvalidUserIdentifierError()
        }

        try {

            // Each identifier variant fills one identifying field of the step-two request, and the
            // pin is sent as authCode.
            val request = when (identifier) {
                is UserIdentifier.PhoneNumber -> LoginStep2Request(
                    mobile = identifier.phoneNumber,
                    authCode = pin
                )
                is UserIdentifier.Email -> LoginStep2Request(
                    email = identifier.email,
                    authCode = pin
                )
                is UserIdentifier.AccountId -> LoginStep2Request(
                    accountId = identifier.accountId,
                    authCode = pin
                )
                is UserIdentifier.ShortUserId -> LoginStep2Request(
                    shortUserId = identifier.shortUserId,
                    authCode = pin
                )
            }

            val response = authenticationService.loginStep2(request)

            // The profile is saved before the session is activated, so the store already holds it
            // by the time state can turn LoggedIn.
            authUserProfileExposer.saveUserProfile(response.profile.toAuthUserProfile())

            // The second argument of SessionToken is passed positionally as null, and extraFields
            // starts empty.
            sessionManager.activate(
                SessionToken(
                    sessionId = response.sessionId,
                    null,
                    userId = response.userId,
                    shortUserId = response.profile.shortUserId,
                    extraFields = emptyMap()
                )
            )
        } catch (e: ServerError) {
            // Only ServerError is caught. For example, code 5 becomes InvalidPinError, while code
            // 7 or missing details rethrows the original ServerError. Any error thrown here skips
            // the wait for LoggedIn below.
            val error = when (e.details?.errorCode) {
                3 -> AccountNotFoundError()
                4 -> ExpiredPinError()
                5 -> InvalidPinError()
                else -> e
            }
            throw error
        }

        // This part is always a suspend function,
        // so we have to wait for the flow to be updated before the suspension is over
        state.first { it is AuthenticationState.LoggedIn }
    }

    override suspend fun logout() {
        // Nothing maps errors here, so if terminate throws, the exception propagates and the wait
        // for LoggedOut is skipped.
        sessionManager.terminate()

        // This part is always a suspend function,
        // so we have to wait for the flow to be updated before the suspension is over
        state.first { it is AuthenticationState.LoggedOut }
    }

    override suspend fun refreshSessionId(pin: String) {
        try {
            // Only codes 4 and 5 are mapped here. Unlike login, this method does not wait for any
            // state change.
            sessionManager.refreshSessionId(pin)
        } catch (e: ServerError) {
            val error = when (e.details?.errorCode) {
                4 -> ExpiredPinError()
                5 -> InvalidPinError()
                else -> e
            }
            throw error
        }
    }

    override suspend fun register(identifier: UserIdentifier, invitationToken: String?) {
        if (!identifier.isValid()) {
            throw InvalidUserIdentifierError()
        }

        try {
            // ShortUserId throws IllegalStateException, which is not a ServerError, so it escapes
            // the catch below unmapped. A null invitationToken is passed through as
            // registrationToken.
            val registerRequest = when (identifier) {
                is UserIdentifier.PhoneNumber -> RegisterRequest(
                    mobile = identifier.phoneNumber,
                    registrationToken = invitationToken
                )
                is UserIdentifier.Email -> RegisterRequest(
                    email = identifier.email,
                    registrationToken = invitationToken
                )
                is UserIdentifier.AccountId -> RegisterRequest(
                    accountId = identifier.accountId,
                    registrationToken = invitationToken
                )
                is UserIdentifier.ShortUserId -> throw IllegalStateException("ShortUserId cannot be used to register")
            }

            val response = authenticationService.register(registerRequest)

            authUserProfileExposer.saveUserProfile(response.profile.toAuthUserProfile())

            sessionManager.activate(
                SessionToken(
                    sessionId = response.sessionId,
                    null,
                    userId = response.userId,
                    shortUserId = response.profile.shortUserId,
                    extraFields = emptyMap()
                )
            )
        } catch (e: ServerError) {
            // Register maps codes 1, 2, 3 and 19. Code 3 maps to AccountNotFoundError here just as
            // it does in login.
            val error = when (e.details?.errorCode) {
                3 -> AccountNotFoundError()
                1 -> AlreadyRegisteredError()
                19 -> InvalidRegistrationTokenError()
                2 -> TooManyRequestsError()
                else -> e
            }
            throw error
        }

        // This part is always a suspend function,
        // so we have to wait for the flow to be updated before the suspension is over
        state.first { it is AuthenticationState.LoggedIn }
    }

    override suspend fun requestPin(identifier: UserIdentifier) {
        if (!identifier.isValid()) {
            throw InvalidUserIdentifierError()
        }

        try {
            // The step-one request carries only the identifier and no pin. ShortUserId is rejected
            // with the same unmapped IllegalStateException as in register.
            val rawRequest = when (identifier) {
                is UserIdentifier.PhoneNumber -> LoginStep1Request(
                    mobile = identifier.phoneNumber
                )
                is UserIdentifier.Email -> LoginStep1Request(
                    email = identifier.email
                )
                is UserIdentifier.AccountId -> LoginStep1Request(
                    accountId = identifier.accountId
                )
                is UserIdentifier.ShortUserId -> throw IllegalStateException("ShortUserId cannot be used to request PIN")
            }

            // The response is ignored, so a PIN request neither changes the session nor waits on
            // state.
            authenticationService.loginStep1(rawRequest)
        } catch (e: ServerError) {
            // Only codes 3 and 2 are mapped. For example, code 2 becomes TooManyRequestsError, and
            // any other code rethrows the ServerError.
            val error = when (e.details?.errorCode) {
                3 -> AccountNotFoundError()
                2 -> TooManyRequestsError()
                else -> e
            }
            throw error
        }
    }
}
