/*
 * Manages a user's sign-in lifecycle through two mechanisms. Some flows (PIN request and login,
 * session refresh, local logout) drive AuthenticationManager inside coroutines launched by observe
 * on the injected scope, and their errors go through errorConverter. The others post to app-server
 * endpoints through PassThruRequester, and hook their success responses to record a session event
 * and store the profile. Public entry points first check the cached authentication state and
 * return false without calling the observer when the state does not fit. Profiles from either path
 * reach ProfileSetter.
 */
package com.talvario.sdk.internal.user

import io.reactivex.Observer
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.internal.AuthUserProfile
import com.talvario.mobilesdk.core.internal.EventStore
import com.talvario.mobilesdk.core.internal.UserProfileRepository
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.internal.profile.ProfileSetter
import com.talvario.sdk.types.DateDeserializer
import com.talvario.sdk.internal.util.currentValue
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.security.sessionId
import com.talvario.sdk.types.AppServerResponseObserver
import com.talvario.sdk.types.AuthPinRequest
import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.DeauthorizeDeviceRequest
import com.talvario.sdk.types.DeauthorizeDeviceResponse
import com.talvario.sdk.types.NetworkException
import com.talvario.sdk.types.PreregisterResponse
import com.talvario.sdk.types.RefreshSessionResponse
import com.talvario.sdk.types.RegisterResponse
import com.talvario.sdk.types.RequestPinRequest
import com.talvario.sdk.types.RequestPinResponse
import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.OneCmtErrorConverter
import com.talvario.sdk.util.defaultPolicy
import com.talvario.sdk.util.hook
import com.talvario.sdk.util.initToSuccess
import com.talvario.sdk.util.observe
import com.talvario.sdk.util.withErrorConverter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

internal class UserManagerOneCmt constructor(
    private val authManager: AuthenticationManager,
    private val sessionActivator: EventStore,
    private val authUserProfileManager: UserProfileRepository,
    override val secretsProvider: SecretsProvider,
    @param:GlobalScope private val scope: CoroutineScope,
    private val dispatchers: Dispatchers,
    private val passThruRequester: PassThruRequester,
    private val config: Configuration,
    private val errorConverter: OneCmtErrorConverter,
    private val profileSetter: ProfileSetter,
) : UserManagerInterface {

    /**
     * Delegated to currentValue over authManager.state and scope, so synchronous checks such as
     * isAuthenticated and the entry-point guards can read it without suspending.
     */
    private val authState: AuthenticationState by currentValue(authManager.state, scope)

    override val userID: Long
        get() = secretsProvider.userID

    override fun subscribe(observer: Observer<Long>) {
        secretsProvider.subscribe(observer)
    }

    override val isAuthenticated: Boolean
        get() = authState is AuthenticationState.LoggedIn

    /**
     * Only logs out locally; the server is not contacted, unlike deauthorize.
     */
    override fun onNotAuthorizedResponse() {
        CLog.w(TAG, "Received NOT_AUTHORIZED response from server. Deauthorizing user")
        deauthorizeLocal()
    }

    /**
     * Returning true means the request was launched, not that it succeeded; the outcome reaches
     * the observer.
     */
    override fun requestPin(request: RequestPinRequest, observer: Observer<RequestPinResponse>): Boolean {
        if (isAuthenticated) {
            CLog.w(TAG, "requestPin called when the user is already authenticated")
            return false
        }

        // Converted before observe, so a request with no identifier field throws
        // IllegalStateException in the caller rather than reaching the observer.
        val identifier = request.toRequestIdentifier()

        // The success response is built reflectively before authManager.requestPin runs, but it is
        // emitted only after that call returns; an exception from requestPin fails the observer
        // instead.
        observe(scope, observer.withErrorConverter(errorConverter), dispatchers, defaultPolicy()) {
            RequestPinResponse::class.java
                .newInstance()
                .initToSuccess()
                .also { authManager.requestPin(identifier) }
        }

        return true
    }

    override fun authenticatePin(request: AuthPinRequest, observer: Observer<AuthPinResponse<CoreProfile>>): Boolean {
        if (isAuthenticated) {
            CLog.w(TAG, "authenticatePin called when the user is already authenticated")
            return false
        }

        val identifier = request.toAuthIdentifier()

        observe(scope, observer.withErrorConverter(errorConverter), dispatchers, defaultPolicy()) {
            // The profile wait starts before login so it is already collecting when login
            // publishes the profile; filterNotNull skips empty values until a real profile
            // arrives.
            val userProfile = async { authUserProfileManager.observeUserProfile().filterNotNull().first() }
            authManager.login(identifier, request.authCode)

            // Suspends until a LoggedIn state is emitted, which supplies the user id and session
            // id for the response.
            val authState = authManager.state.filterIsInstance<AuthenticationState.LoggedIn>().first()

            val profile = toCoreProfile(userProfile.await())

            profileSetter.set(profile)

            AuthPinResponse<CoreProfile>(
                authState.userId,
                authState.sessionId,
                false,
                profile,
            ).initToSuccess()
        }

        return true
    }

    override fun refreshSessionId(authCode: String, responseObserver: Observer<RefreshSessionResponse>) {
        observe(scope, responseObserver.withErrorConverter(errorConverter), dispatchers, defaultPolicy()) {
            // Fails with NotAuthenticatedError, delivered to the observer, when the current state
            // is not LoggedIn.
            val begin = loggedIn(authManager)
            val sessionId = begin.sessionId

            // Waits until the session id differs from the one before the refresh
            val nextSessionIdDeferred = async {
                // Started before refreshSessionId so a quick change is not missed; if the old id
                // is "a", emissions still carrying "a" are skipped and "b" is returned, while any
                // non-LoggedIn state throws NotAuthenticatedError from loggedIn.
                val authState = authManager.state.first {
                    it.loggedIn().sessionId != sessionId
                }
                authState.loggedIn().sessionId
            }

            authManager.refreshSessionId(authCode)

            RefreshSessionResponse(nextSessionIdDeferred.await()).initToSuccess()
        }
    }

    /**
     * Copies fields one by one; a null registrationDatetime stays null, otherwise DateDeserializer
     * parses it.
     */
    private fun toCoreProfile(authUserProfile: AuthUserProfile): CoreProfile {
        return CoreProfile().apply {
            accountId = authUserProfile.accountId
            email = authUserProfile.email
            firstName = authUserProfile.firstName
            registrationDate = authUserProfile.registrationDatetime?.let { DateDeserializer.deserialize(it) }
            shortUserId = authUserProfile.shortUserId
            tagUser = authUserProfile.tagUser
            ubiEligibility = authUserProfile.ubiEligibility
        }
    }

    /**
     * Sends the device id from config; local logout happens only inside the observer callbacks
     * below, never directly here.
     */
    override fun deauthorize(observer: Observer<DeauthorizeDeviceResponse>): Boolean {
        if (!isAuthenticated) {
            CLog.w(TAG, "deauthorize called when user already not authenticated")
            return false
        }

        val req = DeauthorizeDeviceRequest(config.getDeviceID())

        passThruRequester.post<DeauthorizeDeviceRequest, Any, Any, Any>(
            "/mobile/v3/deauthorize_device",
            null,
            req,
            DeauthorizeDeviceRequest::class.java,
            null,
            null,
            DeauthorizeDeviceResponse::class.java,
            object : AppServerResponseObserver<DeauthorizeDeviceResponse>(observer) {
                // A 4xx HTTP code logs out locally, so 401 clears the session while 503 or a
                // non-network exception keeps it; in every case the error still reaches the
                // wrapped observer.
                override fun onError(ex: Throwable) {
                    if (ex is NetworkException) {
                        val httpCode = ex.httpCode
                        CLog.w(TAG, "deauthorize returned httpCode $httpCode")
                        if (httpCode in 400..499) {
                            deauthorizeLocal()
                        }
                    } else {
                        CLog.w(TAG, "deauthorize exception " + ex.message)
                    }
                    super.onError(ex)
                }

                // Local logout runs before the response is forwarded, so the observer sees an
                // already logged-out state.
                override fun onNext(o: DeauthorizeDeviceResponse) {
                    CLog.i(TAG, "User deauthorized with server")
                    deauthorizeLocal()
                    super.onNext(o)
                }
            },
            null
        )

        return true
    }

    /**
     * runBlocking blocks the calling thread until logout completes, including when called from the
     * network callbacks above.
     */
    override fun deauthorizeLocal() {
        runBlocking {
            authManager.logout()
        }
    }

    override fun preregister(profile: CoreProfile, observer: Observer<PreregisterResponse<CoreProfile>>): Boolean {
        if (isAuthenticated) {
            CLog.w(TAG, "preregister called when the user is already authenticated")
            return false
        }

        // The anonymous TypeToken keeps the generic argument, so the response is deserialized as
        // PreregisterResponse<CoreProfile> rather than a raw type.
        val responseType = object : TypeToken<PreregisterResponse<CoreProfile>>() {}.type

        preregister(
            CoreProfile::class.java,
            profile,
            responseType,
            AppServerResponseObserver(observer)
        )
        return true
    }

    @Deprecated("")
    @java.lang.Deprecated
    override fun setUserID(userSecret: String, userId: Long, sessionId: String) {
        // Always throws IllegalStateException; the old way of setting credentials is refused.
        rejectDeprecated()
    }

    override fun register(profile: CoreProfile, observer: Observer<RegisterResponse<CoreProfile>>): Boolean {
        if (isAuthenticated) {
            CLog.w(TAG, "register called when the user is already authenticated")
            return false
        }

        val responseType = object : TypeToken<RegisterResponse<CoreProfile>>() {}.type

        register(
            CoreProfile::class.java,
            profile,
            responseType,
            AppServerResponseObserver(observer)
        )
        return true
    }

    @Deprecated("")
    @java.lang.Deprecated
    override fun setSessionId(unencryptedSessionId: String) {
        rejectDeprecated()
    }

    /**
     * Fields are checked in order, so a request with both email and mobile uses the email; zaId is
     * sent as an AccountId.
     */
    private fun RequestPinRequest.toRequestIdentifier(): UserIdentifier = when {
        email != null -> UserIdentifier.Email(email)
        accountId != null -> UserIdentifier.AccountId(accountId)
        zaId != null -> UserIdentifier.AccountId(zaId)
        mobile != null -> UserIdentifier.PhoneNumber(mobile)
        else -> error("Invalid RequestPinRequest")
    }

    /**
     * Same precedence as toRequestIdentifier, with shortUserId as the last fallback.
     */
    private fun AuthPinRequest.toAuthIdentifier(): UserIdentifier = when {
        email != null -> UserIdentifier.Email(email)
        accountId != null -> UserIdentifier.AccountId(accountId)
        zaId != null -> UserIdentifier.AccountId(zaId)
        mobile != null -> UserIdentifier.PhoneNumber(mobile)
        // toLong throws NumberFormatException for a non-numeric value.
        shortUserId != null -> UserIdentifier.ShortUserId(shortUserId.toLong())
        else -> error("Invalid AuthPinRequest")
    }

    /**
     * Unlike the observer-only overload, this neither checks isAuthenticated nor uses authManager;
     * it posts to login_step2, and on success requireNotNull throws IllegalArgumentException if
     * the session id, user id or profile is missing, before the session event is saved and the
     * profile stored.
     */
    override fun <T : CoreProfile> authenticatePin(
        request: AuthPinRequest,
        responseType: Type,
        observer: Observer<AuthPinResponse<T>>
    ) {
        CLog.v(TAG, "authenticatePin $request")

        passThruRequester.post<AuthPinRequest, Any, Any, Any>(
            "/mobile/v3/login_step2",
            null,
            request,
            AuthPinRequest::class.java,
            null,
            null,
            responseType,
            hook(observer) { authPinResponse: AuthPinResponse<T> ->
                runBlocking {
                    val sessionId = requireNotNull(authPinResponse.sessionId)
                    val userID = requireNotNull(authPinResponse.userID)
                    val profile = requireNotNull(authPinResponse.profile)
                    val shortUserId = profile.shortUserId
                    sessionActivator.saveEvent(
                        sessionId,
                        userID,
                        shortUserId,
                        emptyMap()
                    )
                    profileSetter.set(authPinResponse.profile)
                }
            },
            null
        )
    }

    /**
     * No session is recorded here; the profile is stored only when the response carries one.
     */
    override fun <T : CoreProfile> preregister(
        requestType: Type,
        profile: T,
        responseType: Type,
        observer: Observer<PreregisterResponse<T>>
    ) {
        passThruRequester.post<T, Any, Any, Any>(
            "/mobile/v3/preregister",
            null,
            profile,
            requestType,
            null,
            null,
            responseType,
            hook(observer) { response: PreregisterResponse<T> ->
                response.profile?.let { profileSetter.set(it) }
            },
            null
        )
    }

    /**
     * On success the hook records the session event with the returned ids and stores the profile;
     * a missing session id, user id or profile makes requireNotNull throw before either step.
     */
    override fun <T : CoreProfile> register(
        requestType: Type,
        profile: T,
        responseType: Type,
        observer: Observer<RegisterResponse<T>>
    ) {
        passThruRequester.post<T, Any, Any, Any>(
            "/mobile/v3/register",
            null,
            profile,
            requestType,
            null,
            null,
            responseType,
            hook(observer) { registerResponse: RegisterResponse<T> ->
                runBlocking {
                    val sessionId = requireNotNull(registerResponse.sessionId)
                    val userID = requireNotNull(registerResponse.userID)
                    val profile = requireNotNull(registerResponse.profile)
                    val shortUserId = profile.shortUserId
                    sessionActivator.saveEvent(
                        sessionId,
                        userID,
                        shortUserId,
                        emptyMap()
                    )
                    profileSetter.set(registerResponse.profile)
                }
            },
            null
        )
    }

    /**
     * Returning Nothing lets callers use it as an expression that never completes normally.
     */
    private fun rejectDeprecated(): Nothing = throw IllegalStateException("Deprecated, should not be used")

    /**
     * Narrows a state to LoggedIn or throws NotAuthenticatedError, so callers either get session
     * data or fail.
     */
    private suspend fun AuthenticationState.loggedIn(): AuthenticationState.LoggedIn =
        this as? AuthenticationState.LoggedIn ?: throw NotAuthenticatedError()

    /**
     * Looks only at the first emission of the state flow and does not wait for a later login.
     */
    private suspend fun loggedIn(manager: AuthenticationManager): AuthenticationState.LoggedIn {
        return (manager.state.first()).loggedIn()
    }

    companion object {
        private const val TAG = "UserManager"
    }
}
