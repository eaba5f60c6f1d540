/*
 * Reads and updates the user's profile, turning a blocking request and a callback API into suspend
 * functions that return Flows. getProfile checks that the network is up, then runs a synchronous
 * GET on the CmtApi IO dispatcher and passes the outcome back through a CompletableDeferred, so
 * the caller suspends until the request ends and gets a one-item Flow. updateProfile starts the
 * update at once, turns the UserManager callback into a suspended result, and stores a successful
 * profile in the shared CmtProfileHolder; its Flow emits the outcome when collected.
 */
package com.talvario.cmtfoundation.internal.profile

import com.talvario.cmtfoundation.api.common.result.SdkResponseException
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.common.cmtApi.CmtApi
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.UserManager
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.AppServerResponseException
import com.talvario.sdk.types.Profile
import app.dispatch2.DispatcherProvider2 as DispatcherProvider
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import server.result.toErrorResult as toSdkResponseException
import server.result.toResult as toSdkServerResponse
import profile.model.CmtProfile
import response.Result2 as Result
import app.profile.state.CmtProfileHolder

public class CmtProfileApiImpl(passThruRequester: PassThruRequester, private val dispatchers: DispatcherProvider, private val userManager: UserManager, private val cmtApi: CmtApi, serializers: SerializersImpl) {
    public suspend fun getProfile(): Flow<Result<CmtProfile, SdkServerResponse>> {
        val method = PassThruRequester.REQUEST_METHOD.GET
        // With no network the request is skipped and a NO_INTERNET failure is returned without
        // launching anything.
        val result: Result<CmtProfile, SdkServerResponse> = if (!cmtApi.sdk.appModel.isNetworkAvailable()) {
            Result.Failure(SdkServerResponse(error = SdkResponseException(SdkServerErrorCode.NO_INTERNET)))
        } else {
            val link = "/mobile/v3/get_profile"
            val body = ""
            val tag = ""
            val functionName = ""
            val deferred: CompletableDeferred<Result<CmtProfile, SdkServerResponse>> = CompletableDeferred()
            // The blocking request runs in a new scope on the IO dispatcher while this coroutine
            // waits on the deferred, so the result is settled before the Flow is built.
            CoroutineScope(cmtApi.dispatchers.io).launch {
                try {
                    val response = cmtApi.requester.synchronousRequest(method, link, null, null, body, false)
                    // A null response throws here and ends in the generic catch branch as an HTTP
                    // 500 failure.
                    cmtApi.logger.i(tag, "response :" + response!!.httpCode + " - Received " + functionName + " " + response.response)
                    val httpCode = response.httpCode
                    // Only 2xx codes decode a profile; for example, a 204 with an empty body
                    // decodes the placeholder object.
                    if (httpCode in 200..299) {
                        val responseBody: String = response.response
                        // An empty body is replaced by a minimal object so decoding still succeeds
                        val json = if (responseBody.length == 0) "{ ignoreField: x }" else responseBody
                        // A body that does not decode to CmtProfile throws and becomes a 500
                        // failure carrying the exception message.
                        val profile = cmtApi.serializers.json.decodeFromString(CmtProfile.serializer(), json)
                        deferred.complete(Result.Success(profile))
                    }
                    // This is reached for every status, even after a success; a
                    // CompletableDeferred keeps its first value, so this failure only counts for
                    // non-2xx codes.
                    val serverResponse = AppServerResponse()
                    serverResponse.httpCode = response.httpCode
                    serverResponse.rawBody = response.response
                    deferred.complete(Result.Failure(toSdkServerResponse(serverResponse)))
                } catch (e: Exception) {
                    val serverResponse = AppServerResponse()
                    // Server errors keep their own HTTP code and converted error; return@launch
                    // skips the generic 500 path below.
                    if (e is AppServerResponseException) {
                        val error = toSdkResponseException(e)
                        deferred.complete(Result.Failure(SdkServerResponse(httpCode = e.httpCode, error = error)))
                        return@launch
                    }
                    // Any other exception is reported as HTTP 500 with its message as the raw
                    // body.
                    serverResponse.httpCode = 500
                    serverResponse.rawBody = e.message
                    serverResponse.errorResult = e as? AppServerResponseException
                    deferred.complete(Result.Failure(toSdkServerResponse(serverResponse)))
                }
            }
            deferred.await()
        }
        // The Flow wraps an already computed value, so collecting it again makes no new request.
        return flowOf(result)
    }

    /**
     * Only the first and last name are set on a new Profile; the update starts when this is
     * called, and the returned Flow waits for it on collection.
     */
    public suspend fun updateProfile(firstName: String, lastName: String): Flow<Result<Boolean, SdkServerResponse>> {
        val profile = Profile().apply {
            this.lastName = lastName
            this.firstName = firstName
        }
        val deferred: CompletableDeferred<Result<Boolean, SdkServerResponse>> = CompletableDeferred()
        CoroutineScope(dispatchers.ioDispatcher).launch {
            // suspendCoroutine suspends until the observer resumes the continuation with the
            // setProfile outcome; resuming it more than once throws IllegalStateException.
            val result = suspendCoroutine<Result<CmtProfile, SdkServerResponse>> { continuation ->
                userManager.setProfile(profile, UpdateProfileObserver(continuation))
            }
            when (result) {
                is Result.Success -> {
                    // The shared holder is updated before the deferred completes, so a collector
                    // that receives true can already read the new profile.
                    CmtProfileHolder.mCmtProfile.value = result.data
                    deferred.complete(Result.Success(true))
                }

                is Result.Failure -> {
                    // The raw response of the failure is passed on unchanged as the error.
                    deferred.complete(Result.Failure(result.rawResponse))
                }
            }
        }
        // Each collection awaits the same deferred, so every collector gets the same single
        // result.
        return flow { emit(deferred.await()) }
    }
}
