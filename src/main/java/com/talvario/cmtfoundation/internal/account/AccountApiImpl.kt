/*
 * Sends profile changes (a new email, or a new first and last name) to the server's profile-update
 * endpoint and, once the server accepts them, copies the new values into the locally stored
 * profile. Each method encodes its request with the shared Json and returns a NO_INTERNET failure
 * at once when the app model reports no network. Otherwise it runs the blocking request on the io
 * dispatcher and passes the outcome back through a CompletableDeferred that it awaits. Server
 * errors and exceptions become SdkServerResponse failures, and only a Success leads to the local
 * profile write.
 */
package com.talvario.cmtfoundation.internal.account

import com.talvario.cmtfoundation.internal.common.cmtApi.CmtApi
import datastore.ContentDataStore
import app.account.model.EmailUpdate
import app.account.model.NameUpdate
import com.talvario.cmtfoundation.api.common.result.SdkResponseException
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.sdk.AccountManager
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.AppServerResponseException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import response.Result2
import server.result.toErrorResult
import server.result.toResult

/**
 * Keeps no mutable state of its own; each call builds its own deferred and scope, so concurrent
 * calls do not share results.
 */
class AccountApiImpl(
    private val cmtApi: CmtApi,
    private val serializers: SerializersImpl,
    private val contentDataStore: ContentDataStore,
    accountManager: AccountManager
) {

    /**
     * Returns Success only when the server answered with a 2xx code and the body decoded; the
     * stored email changes only after that, so a failed request leaves local data untouched.
     */
    suspend fun updateEmail(request: EmailUpdate): Result2<Unit, SdkServerResponse> {
        val method = PassThruRequester.REQUEST_METHOD.POST
        val json: Json = serializers.json
        val body = json.encodeToString(EmailUpdate.serializer(), request)
        // The network check comes before any coroutine is launched, so offline calls never reach
        // the requester or the data store.
        val result: Result2<Unit, SdkServerResponse> = if (!cmtApi.sdk.appModel.isNetworkAvailable) {
            Result2.Failure(
                SdkServerResponse(
                    errorResult = SdkResponseException(SdkServerErrorCode.NO_INTERNET)
                )
            )
        } else {
            val deferred = CompletableDeferred<Result2<Unit, SdkServerResponse>>()
            // A new scope on the io dispatcher runs the blocking synchronousRequest off the
            // caller's thread; because this scope is not the caller's, cancelling the awaiting
            // caller does not cancel the launched request.
            CoroutineScope(cmtApi.dispatchers.io).launch {
                try {
                    val response = cmtApi.requester.synchronousRequest(
                        method,
                        "/mobile/v3/update_profile",
                        null,
                        null,
                        body,
                        false
                    )
                    // The !! makes a null response throw here, and the catch below turns that into
                    // a 500 failure carrying the exception message.
                    cmtApi.logger.i(
                        "AccountApiImpl",
                        "response :${response!!.httpCode} - Received updateEmail ${response.response}"
                    )
                    val httpCode = response.httpCode
                    // Codes 200 through 299 count as success. Any other code
                    // falls through to the failure below.
                    if (httpCode in 200..299) {
                        // If decoding the body throws, no value has been set yet, so the catch
                        // block completes the deferred with a failure instead.
                        val text = response.response
                        // An empty body is parsed as a placeholder object
                        deferred.complete(
                            Result2.Success(
                                cmtApi.serializers.json.decodeFromString(
                                    Unit.serializer(),
                                    if (text.isEmpty()) "{ ignoreField: x }" else text
                                )
                            )
                        )
                    }
                    // For a 2xx code the deferred is already complete, and CompletableDeferred
                    // keeps only its first value, so this failure has no effect. For example, 204
                    // yields Success, while 404 reaches here and becomes a failure built from the
                    // code and the raw body.
                    val serverResponse = AppServerResponse()
                    serverResponse.httpCode = response.httpCode
                    serverResponse.rawBody = response.response
                    deferred.complete(Result2.Failure(serverResponse.toResult()))
                } catch (e: Exception) {
                    val serverResponse = AppServerResponse()
                    // A server exception keeps its own httpCode and error result, and returning
                    // here stops the generic 500 path below from running.
                    if (e is AppServerResponseException) {
                        deferred.complete(
                            Result2.Failure(
                                SdkServerResponse(
                                    errorResult = e.toErrorResult(),
                                    httpCode = e.httpCode
                                )
                            )
                        )
                        return@launch
                    }
                    // Any other exception, such as a network or decoding error, is reported as
                    // code 500 with the exception message as the body.
                    serverResponse.httpCode = 500
                    serverResponse.rawBody = e.message
                    serverResponse.errorResult = e as? AppServerResponseException
                    deferred.complete(Result2.Failure(serverResponse.toResult()))
                }
            }
            // Suspends until one of the branches above completes the deferred; each branch of the
            // try and the catch completes it.
            deferred.await()
        }
        // Failures, including the offline one, are returned unchanged before the data store is
        // read.
        if (result !is Result2.Success) {
            return result
        }
        // Mirror the accepted change in the locally stored profile
        val profile = contentDataStore.profileFlow.first()
        // copy replaces only email and keeps every other profile field as read from the flow's
        // first value.
        contentDataStore.updateProfile(
            profile.copy(
                email = request.email
            )
        )
        return result
    }

    /**
     * Follows the same flow as updateEmail, sending a NameUpdate body to the same endpoint; on
     * success, firstName and lastName are written to the stored profile together.
     */
    suspend fun updateName(
        profileUpdate: NameUpdate
    ): Result2<Unit, SdkServerResponse> {
        val method = PassThruRequester.REQUEST_METHOD.POST
        val json: Json = serializers.json
        val body = json.encodeToString(NameUpdate.serializer(), profileUpdate)
        val result: Result2<Unit, SdkServerResponse> = if (!cmtApi.sdk.appModel.isNetworkAvailable) {
            Result2.Failure(
                SdkServerResponse(
                    errorResult = SdkResponseException(SdkServerErrorCode.NO_INTERNET)
                )
            )
        } else {
            val deferred = CompletableDeferred<Result2<Unit, SdkServerResponse>>()
            CoroutineScope(cmtApi.dispatchers.io).launch {
                try {
                    val response = cmtApi.requester.synchronousRequest(
                        method,
                        "/mobile/v3/update_profile",
                        null,
                        null,
                        body,
                        false
                    )
                    cmtApi.logger.i(
                        "AccountApiImpl",
                        "response :${response!!.httpCode} - Received updateName ${response.response}"
                    )
                    val httpCode = response.httpCode
                    // As in updateEmail, a 2xx code completes Success first, so the failure
                    // completed after this block is ignored for those codes.
                    if (httpCode in 200..299) {
                        val text = response.response
                        // An empty body is parsed as a placeholder object
                        deferred.complete(
                            Result2.Success(
                                cmtApi.serializers.json.decodeFromString(
                                    Unit.serializer(),
                                    if (text.isEmpty()) "{ ignoreField: x }" else text
                                )
                            )
                        )
                    }
                    val serverResponse = AppServerResponse()
                    serverResponse.httpCode = response.httpCode
                    serverResponse.rawBody = response.response
                    deferred.complete(Result2.Failure(serverResponse.toResult()))
                } catch (e: Exception) {
                    val serverResponse = AppServerResponse()
                    // Server exceptions keep their own code and error result; any other exception
                    // becomes code 500 with its message as the body.
                    if (e is AppServerResponseException) {
                        deferred.complete(
                            Result2.Failure(
                                SdkServerResponse(
                                    errorResult = e.toErrorResult(),
                                    httpCode = e.httpCode
                                )
                            )
                        )
                        return@launch
                    }
                    serverResponse.httpCode = 500
                    serverResponse.rawBody = e.message
                    serverResponse.errorResult = e as? AppServerResponseException
                    deferred.complete(Result2.Failure(serverResponse.toResult()))
                }
            }
            deferred.await()
        }
        // The stored names are edited only after the server has accepted the update.
        if (result !is Result2.Success) {
            return result
        }
        // Mirror the accepted change in the locally stored profile
        val profile = contentDataStore.profileFlow.first()
        // Both name fields come from the request, and the rest of the profile is kept as it was
        // read.
        contentDataStore.updateProfile(
            profile.copy(
                firstName = profileUpdate.firstName,
                lastName = profileUpdate.lastName
            )
        )
        return result
    }

}
