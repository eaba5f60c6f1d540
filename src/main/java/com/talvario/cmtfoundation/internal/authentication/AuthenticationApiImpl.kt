/*
 * Turns the SDK's RxJava-observer calls for requesting and checking a login PIN into suspend
 * functions and flows. It also sends account-deletion and registration requests through a
 * pass-through requester without a session. PIN calls go through suspendCoroutine, where a private
 * observer resumes the continuation from onNext or onError with a Result2 built from the server
 * reply or error. The public PIN methods launch that work on the IO dispatcher, pass the outcome
 * through a CompletableDeferred, and return a flow that emits it once. A successful PIN check also
 * stores the login time and forwards a saved Firebase token to the telematics SDK in the
 * background.
 */
package com.talvario.cmtfoundation.internal.authentication

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.talvario.cmtfoundation.internal.common.cmtApi.CmtApi
import api.response.EmptyResponse
import app.account.deletion.RequestDeleteAccount
import app.registration.RegistrationParams
import app.dispatch2.DispatcherProvider2
import com.talvario.cmtfoundation.api.common.result.SdkResponseException
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.UserManager
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.AppServerResponseException
import com.talvario.sdk.types.AuthPinRequest
import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.RequestPinResponse
import com.talvario.sdk.types.DeauthorizeDeviceResponse
import com.talvario.sdk.types.RequestPinRequest
import datastore.PreferenceStore
import java.net.HttpURLConnection
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import login.LoginResponse
import authentication.RewardsBoosterViewModel
import response.Result2
import server.result.toErrorResult
import server.result.toResult
import telematics.TelematicsSdk

/**
 * Keeps no state beyond the injected collaborators; the nested observers reach the private logger
 * and updateFcmTokenToSdk through their parent reference.
 */
class AuthenticationApiImpl(
    val userManager: UserManager,
    private val dispatchers: DispatcherProvider2,
    private val cmtPreferences: PreferenceStore,
    private val sdkManager: TelematicsSdk,
    private val cmtApi: CmtApi,
    private val serializers: SerializersImpl,
    private val cmtLogger: CmtLogger,
) : RewardsBoosterViewModel {

    /**
     * Suspends until RequestPinObserver resumes it: Success(true) once the SDK emits a response,
     * or Failure with the server code and error otherwise. Cancelling the caller does not end the
     * wait, since suspendCoroutine does not react to cancellation.
     */
    private suspend fun requestPinAndAwait(
        email: String
    ): Result2<Boolean, SdkServerResponse> = suspendCoroutine { continuation ->
        val requestPinRequest = RequestPinRequest.withEmail(email)

        // The observer receives this instance so it can log through the private logger.
        userManager.requestPin(
            requestPinRequest,
            RequestPinObserver(this, continuation, email)
        )
    }

    /**
     * The PIN check starts as soon as this is called, in a scope not tied to the caller, so it
     * runs even if the returned flow is never collected. The flow only awaits the deferred and
     * emits its single value, and any Success from the observer is reported as Success(true).
     */
    suspend fun authenticateUserPin(email: String, pin: String): Flow<Result2<Boolean, SdkServerResponse>> {
        val authenticateResult = CompletableDeferred<Result2<Boolean, SdkServerResponse>>()
        CoroutineScope(dispatchers.ioDispatcher).launch {
            // AuthenticatePinObserver resumes this with Success only for a 2xx reply, after it
            // starts the FCM token update.
            val pinAuthResult = suspendCoroutine<Result2<Boolean, SdkServerResponse>> { continuation ->
                val authPinRequest = AuthPinRequest(pin).withEmail(email)
                userManager.authenticatePin(
                    authPinRequest,
                    AuthenticatePinObserver(this@AuthenticationApiImpl, continuation, email)
                )
            }

            when (pinAuthResult) {
                is Result2.Success -> {
                    authenticateResult.complete(Result2.Success(true))
                }

                is Result2.Failure -> {
                    // Only the SdkServerResponse is passed on; the caller reads the HTTP code and
                    // error result from it.
                    authenticateResult.complete(Result2.Failure(pinAuthResult.rawResponse))
                }
            }

        }
        return flow { emit(authenticateResult.await()) }
    }

    /**
     * Emits the login state for [email], requesting a PIN when the user is not authenticated yet.
     */
    fun observeLoginState(
        email: String,
    ): Flow<LoginResponse> {
        // flowOn moves this block to the IO dispatcher, so the PIN request and its wait run off
        // the collector's context.
        return flow {
            // One LoginResponse object is filled in on every path, so the fallback emit below
            // sends the same object that completeLoginState holds.
            val loginState = LoginResponse()
            // An already authenticated user gets a single AUTHENTICATED, true emission and no PIN
            // is requested.
            if (userManager.isAuthenticated) {
                loginState.id = email
                loginState.resCode = SdkServerErrorCode.AUTHENTICATED
                loginState.result = true
                emit(loginState)
            } else {
                // These defaults stand if a failure's error code matches no SdkServerErrorCode
                // name.
                loginState.id = email
                loginState.resCode = SdkServerErrorCode.INTERNAL_ERROR
                loginState.result = false

                val completeLoginState = CompletableDeferred<LoginResponse>()
                when (val pinRequestResult =
                    requestPinAndAwait(email)) {
                    is Result2.Failure -> {
                        loginState.id = email
                        // Matches the reply's error code to this enum by name. For example, a code
                        // named DEVICE_CHANGE sets resCode to DEVICE_CHANGE, while a null code
                        // matches nothing and leaves INTERNAL_ERROR.
                        for (e in SdkServerErrorCode.values()) {
                            try {
                                if (e.name == pinRequestResult.rawResponse.errorResult?.errorCode?.name) {
                                    loginState.resCode = e
                                    break
                                }
                            } catch (e1: IllegalArgumentException) {
                                cmtLogger.e(TAG, " Error in invoke enumClass $email : $pinRequestResult")
                            }
                        }
                        // The result comes from the response's own isSuccess flag rather than from
                        // being on the Failure branch.
                        loginState.result = pinRequestResult.rawResponse.isSuccess
                        completeLoginState.complete(loginState)
                    }

                    is Result2.Success -> {
                        loginState.id = email
                        // A sent PIN is reported as VALID_EMAIL with the observer's boolean, which
                        // RequestPinObserver only ever sets to true.
                        loginState.resCode = SdkServerErrorCode.VALID_EMAIL
                        loginState.result = pinRequestResult.data
                        completeLoginState.complete(loginState)
                    }
                }

                // The deferred is already complete on both branches, so the 8000 ms limit mostly
                // bounds how long the emit may suspend in the collector. If the limit runs out,
                // withTimeoutOrNull returns null and loginState is emitted directly below.
                val isValueEmitted = withTimeoutOrNull(8000L) {
                    emit(completeLoginState.await())
                } != null

                if (!isValueEmitted) {
                    emit(
                        loginState
                    )
                }
            }
        }.flowOn(dispatchers.ioDispatcher) // Ensure this runs on the IO dispatcher
    }
    /**
     * Like authenticateUserPin, this starts the PIN request at once in a detached IO scope and
     * returns a one-value flow. A sent PIN becomes Success(true), and any failure keeps its
     * SdkServerResponse.
     */
    suspend fun requestUserPin(email: String): Flow<Result2<Boolean, SdkServerResponse>> {

        val pinRequested = CompletableDeferred<Result2<Boolean, SdkServerResponse>>()
        CoroutineScope(dispatchers.ioDispatcher).launch {
            when (val result = requestPinAndAwait(email)) {
                is Result2.Success -> {
                    pinRequested.complete(Result2.Success(true))
                }

                is Result2.Failure -> {
                    pinRequested.complete(Result2.Failure(result.rawResponse))
                }
            }
        }
        return flow { emit(pinRequested.await()) }
    }

    /**
     * Resumes a Boolean continuation with true on the first DeauthorizeDeviceResponse and false on
     * any error, dropping the error's details.
     */
    class DeauthorizeDeviceObserver(
        private val continuation: Continuation<Boolean>
    ) : Observer<DeauthorizeDeviceResponse> {
        private var disposable: Disposable? = null

        override fun onSubscribe(d: Disposable) {
            disposable = d
        }

        override fun onNext(d: DeauthorizeDeviceResponse) {
            // Disposing after the first item stops further onNext calls, which would otherwise
            // resume the continuation a second time and throw.
            disposable?.dispose()
            continuation.resume(true)
        }

        override fun onError(e: Throwable) {
            continuation.resume(false)
        }

        override fun onComplete() {}
    }

    /**
     * Observer for requestPin; the email is kept only for the failure log.
     */
    private class RequestPinObserver(
        val parent: AuthenticationApiImpl,
        private val continuation: Continuation<Result2<Boolean, SdkServerResponse>>,
        private val email: String
    ) : Observer<RequestPinResponse> {
        private var disposable: Disposable? = null

        override fun onSubscribe(d: Disposable) {
            disposable = d
        }

        override fun onNext(dynamoResponse: RequestPinResponse) {
            disposable?.dispose()
            continuation.resume(Result2.Success(true))  // Resume with success
        }

        /**
         * Server errors keep their HTTP code and converted error result. Any other throwable
         * becomes a 500 failure with no body and no error result.
         */
        override fun onError(e: Throwable) {
            if (e is AppServerResponseException) {
                continuation.resume(
                    Result2.Failure(
                        SdkServerResponse(
                            e.httpCode,
                            false,
                            null,
                            e.toErrorResult()
                        )
                    )
                )  // Resume with failure response
                // Logging happens after resuming, so the awaiting coroutine may already be running
                // when the message is written.
                parent.cmtLogger.e(
                    TAG,
                    "onError: RequestPinObserver: Request PIN for email=: failure= $email", e
                )
            } else {
                continuation.resume(
                    Result2.Failure(
                        SdkServerResponse(
                            500,
                            false,
                            null,
                            null
                        )
                    )
                )
            }
        }

        override fun onComplete() {}
    }

    /**
     * Observer for authenticatePin; it decides success from the HTTP code inside the emitted
     * reply, not only from onError.
     */
    private class AuthenticatePinObserver(
        val parent: AuthenticationApiImpl,
        private val continuation: Continuation<Result2<Boolean, SdkServerResponse>>,
        private val email: String,
    ) : Observer<AuthPinResponse<CoreProfile>> {
        private var disposable: Disposable? = null

        override fun onSubscribe(d: Disposable) {
            disposable = d
        }

        override fun onNext(appServerResponse: AuthPinResponse<CoreProfile>) {
            disposable?.dispose()
            val appHttpCode = appServerResponse?.httpCode
            when {
                // The success range runs from 200 up to but not including 300, so 204 succeeds
                // while 302 falls through to the later branches.
                HttpURLConnection.HTTP_OK <= appHttpCode!! && appHttpCode < HttpURLConnection.HTTP_MULT_CHOICE -> {
                    // The token update is launched before resuming, so it runs alongside the
                    // caller's handling of the success.
                    parent.updateFcmTokenToSdk()
                    continuation.resume(Result2.Success(true))
                }

                // On 403 or DEVICE_CHANGE, errorCode is matched to SdkServerErrorCode by name.
                // If it is null or matches no name, the failure carries no error result.
                appHttpCode == HttpURLConnection.HTTP_FORBIDDEN ||
                        appServerResponse.errorResult?.errorCode?.name == SdkServerErrorCode.DEVICE_CHANGE.name -> {
                    // The raw body is passed on together with the matched code, wrapped in
                    // SdkResponseException.
                    continuation.resume(
                        Result2.Failure(
                            SdkServerResponse(
                                appHttpCode,
                                false,
                                appServerResponse.rawBody,
                                SdkServerErrorCode.values()
                                    .firstOrNull { it.name == appServerResponse.errorResult?.errorCode?.name }
                                    ?.let { SdkResponseException(it) }
                            )
                        )
                    )
                }

                else -> {
                    // Other codes, such as 401 or 500, fail with the raw body but no error result.
                    continuation.resume(
                        Result2.Failure(
                            SdkServerResponse(
                                appHttpCode,
                                false,
                                appServerResponse.rawBody,
                                null
                            )
                        )
                    )

                }
            }
        }

        /**
         * Unlike onNext, the exception message fills the raw-body field here. Throwables that are
         * not server errors become a plain 500.
         */
        override fun onError(e: Throwable) {
            if (e is AppServerResponseException) {
                parent.cmtLogger.e(
                    TAG,
                    "onError: AuthenticatePinObserver: request failure= $email",
                    e
                )
                val appHttpCode = e.httpCode
                continuation.resume(
                    Result2.Failure(
                        SdkServerResponse(
                            appHttpCode,
                            false,
                            e.message,
                            e.toErrorResult()
                        )
                    )
                )
            } else {
                continuation.resume(
                    Result2.Failure(
                        SdkServerResponse(
                            500,
                            false,
                            null,
                            null
                        )
                    )
                )
            }
        }

        override fun onComplete() {}

    }

    /**
     * Fire-and-forget on the IO dispatcher: the caller does not wait, and nothing reports a
     * failure. The login time is stored in epoch milliseconds before the token is read.
     */
    private fun updateFcmTokenToSdk() {
        CoroutineScope(dispatchers.ioDispatcher).launch {
            cmtPreferences.setLong("user_login_time", System.currentTimeMillis())
            // Pass the stored Firebase token to the SDK when one is available
            val firebaseToken = cmtPreferences.getString("FIREBASE_TOKEN").first()
            if (!firebaseToken.isNullOrEmpty()) {
                sdkManager.updateFCMTokenToSdk(firebaseToken)
            }
        }
    }

    /**
     * Sends the serialized deletion request as a POST body to the support endpoint without a
     * session; the reply decodes into EmptyResponse.
     */
    override suspend fun requestAccountDelete(request: RequestDeleteAccount): Result2<EmptyResponse, SdkServerResponse> {
        val requestMethod = PassThruRequester.REQUEST_METHOD.POST
        val body = serializers.json.encodeToString(request)
        return doAppApiRequestNoSession(
            requestMethod,
            "/mobile/v3/email_support",
            queryParamsMap = null,
            body,
            TAG,
            "requestDeleteAccount"
        )
    }

    /** Registers a new account on /mobile/v3/register; the session comes later from the PIN login. */
    suspend fun register(params: RegistrationParams): Result2<EmptyResponse, SdkServerResponse> {
        // Same path as requestAccountDelete, with the registration params as the body.
        val body = serializers.json.encodeToString(params)
        return doAppApiRequestNoSession(PassThruRequester.REQUEST_METHOD.POST, "/mobile/v3/register", null, body, TAG, "register")
    }

    /**
     * Inline and reified so the reply type T reaches decodeFromString. With no network it returns
     * a NO_INTERNET failure at once and sends nothing. Otherwise the request runs in a new
     * coroutine on the API's IO dispatcher, and this function suspends until that coroutine
     * completes the deferred.
     */
    private suspend inline fun <reified T : Any> doAppApiRequestNoSession(
        requestMethod: PassThruRequester.REQUEST_METHOD,
        link: String,
        queryParamsMap: Map<String, String>?,
        bodyJson: String?,
        tag: String,
        functionName: String,
    ): Result2<T, SdkServerResponse> {
        if (!cmtApi.sdk.appModel.isNetworkAvailable) {
            return Result2.Failure(
                SdkServerResponse(
                    errorResult = SdkResponseException(
                        SdkServerErrorCode.NO_INTERNET
                    )
                )
            )
        }
        val deferred = CompletableDeferred<Result2<T, SdkServerResponse>>()
        // The scope is not tied to the caller, so cancelling the caller leaves the request
        // running.
        CoroutineScope(cmtApi.dispatchers.io).launch {
            invokeOne<T>(requestMethod, link, queryParamsMap, bodyJson, tag, functionName, deferred)
        }
        return deferred.await()
    }

    /**
     * Runs one synchronous request from the IO coroutine in doAppApiRequestNoSession and completes
     * deferred in both the try and the catch paths.
     */
    private inline fun <reified T : Any> invokeOne(
        requestMethod: PassThruRequester.REQUEST_METHOD,
        link: String,
        queryParamsMap: Map<String, String>?,
        bodyJson: String?,
        tag: String,
        functionName: String,
        deferred: CompletableDeferred<Result2<T, SdkServerResponse>>
    ) {
        try {

            val response =
                cmtApi.requester.synchronousRequest(requestMethod, link, queryParamsMap, null, bodyJson, false)
            cmtApi.logger.i(
                tag,
                "response :${response!!.httpCode} - Received $functionName ${response.response}"
            )
            // HTTP_OK until HTTP_MOVED_PERM covers 200 through 300 inclusive, so 300 counts as
            // success here but not in AuthenticatePinObserver.
            if (response.httpCode in HttpURLConnection.HTTP_OK until HttpURLConnection.HTTP_MOVED_PERM) {
                var responseJson = response.response
                // An empty body is swapped for a one-field object, so the decoder is never handed
                // an empty string.
                if (responseJson.isEmpty()) {
                    responseJson = "{ ignoreField: x }"
                }
                val obj = cmtApi.serializers.json.decodeFromString<T>(responseJson)
                deferred.complete(Result2.Success(obj))
            }
            // For codes outside that range, toResult builds the failure from the HTTP code and raw
            // body.
            val appServerResponse = AppServerResponse()
            appServerResponse.httpCode = response.httpCode
            appServerResponse.rawBody = response.response
            val result = appServerResponse.toResult()
            deferred.complete(Result2.Failure(result))
        } catch (e: Exception) {
            var isAppServerResponseEx = false
            val appServerResponse = AppServerResponse()
            // Server errors keep their own HTTP code and converted error result, and the function
            // returns early.
            if (e is AppServerResponseException) {
                isAppServerResponseEx = true
                val errorResult = e.toErrorResult()
                val httpCode = e.httpCode
                deferred.complete(
                    Result2.Failure(
                        SdkServerResponse(
                            httpCode,
                            errorResult = errorResult
                        )
                    )
                )
                return
            }
            // Any other exception, including a decoding error, is reported as 500 with its message
            // as the raw body.
            appServerResponse.httpCode = 500
            appServerResponse.rawBody = e.message
            appServerResponse.errorResult = if (isAppServerResponseEx) e as AppServerResponseException else null
            val result = appServerResponse.toResult()
            deferred.complete(Result2.Failure(result))
        }
    }

    /**
     * TAG is used for this class's error logs and is passed as the log tag for the no-session
     * requests.
     */
    private companion object {
        const val TAG = "AuthenticationApiImpl"
    }
}
