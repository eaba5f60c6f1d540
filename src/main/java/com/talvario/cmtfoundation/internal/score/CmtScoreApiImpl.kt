/*
 * Fetches a user's current score, score history and target score from the server, each over a
 * pass-through request run on an IO coroutine. Each method first checks network availability and,
 * when offline, yields a NO_INTERNET failure without sending any request. When online, the
 * response is decoded with the shared JSON serializer if its status is 200 through 299, otherwise
 * turned into a failure by toResult, and an exception becomes a failure too. A CompletableDeferred
 * hands the result from the request coroutine back to the caller. Only getScore keeps state: it
 * publishes into a replaying shared flow that also backs the value property.
 */
package com.talvario.cmtfoundation.internal.score

import app.score.ScoreSource
import app.telematics.score.CmtScore
import app.telematics.score.ScoreResponse
import app.telematics.score.TargetScore
import app.dispatch2.DispatcherProvider2
import response.Result2
import server.result.toErrorResult
import server.result.toResult
import com.talvario.cmtfoundation.api.common.result.SdkResponseException
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.internal.common.cmtApi.CmtApi
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.UserManager
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.AppServerResponseException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Gets the numeric user ID for the per-user paths from userManager; network checks, the requester,
 * the logger, the JSON decoder and the IO dispatcher come from cmtApi. The injected dispatchers
 * are used only by getScore's outer launch.
 */
internal class CmtScoreApiImpl(
    private val userManager: UserManager,
    private val cmtApi: CmtApi,
    private val dispatchers: DispatcherProvider2
) : ScoreSource {

    /**
     * With replay = 1, a collector subscribing after emit still receives the latest result. The
     * flow getScore returns subscribes only once its own request has emitted, so it never first
     * sees the result of an earlier getScore call.
     */
    private val scoreEvents = MutableSharedFlow<Result2<CmtScore, SdkServerResponse>>(replay = 1)

    // An empty score until a fetch succeeds.
    override val value: CmtScore
        get() = (scoreEvents.replayCache.lastOrNull() as? Result2.Success)?.data ?: CmtScore()
    /**
     * Returns the CmtScore
     */
    override suspend fun getScore(): Flow<Result2<CmtScore, SdkServerResponse>> {
        // Returns at once without waiting for the launched request; the flow waits for it, then
        // carries its result and every later one.
        return CoroutineScope(dispatchers.ioDispatcher).launch {
            // Read inside the launched coroutine, so getScore can return before the ID lookup
            // finishes.
            val userID = userManager.getUserID()
            // For a user ID of 42 this gives "/api/v1/appusers/42/score/current".
            val endpoint = String.format("/api/v1/appusers/%d/score/current", userID)
            val requestType = PassThruRequester.REQUEST_METHOD.GET

            // When offline this failure is still emitted below, so collectors and value see it
            // like a server error.
            val result = if (cmtApi.sdk.appModel.isNetworkAvailable().not()) {
                Result2.Failure(
                    SdkServerResponse(
                        errorResult = SdkResponseException(SdkServerErrorCode.NO_INTERNET)
                    )
                )
            } else {
                // The outer coroutine waits on this deferred at the await below until one of the
                // complete calls in the inner coroutine fills it.
                val response = CompletableDeferred<Result2<CmtScore, SdkServerResponse>>()
                // Runs in a new scope of its own, so it is not a child of the outer launch and is
                // not cancelled with it.
                CoroutineScope(cmtApi.dispatchers.io).launch {
                    try {
                        val internalSdkResponse = cmtApi.requester.synchronousRequest(
                            requestType,
                            endpoint,
                            null,
                            null,
                            null,
                            false
                        )
                        cmtApi.logger.i(
                            TAG,
                            "response :${internalSdkResponse.httpCode} - Received getScore ${internalSdkResponse.response}"
                        )
                        // Both ends are inclusive, so 200 through 299 are decoded as success.
                        if (internalSdkResponse.httpCode in 200..299) {
                            val cmtScoreResponse = cmtApi.serializers.json.decodeFromString(
                                CmtScore.serializer(),
                                internalSdkResponse.response.ifEmpty { "{ ignoreField: x }" }
                            )
                            // A CompletableDeferred keeps the first value given to complete, and
                            // later calls return false, so the failure completion after this one
                            // leaves the success in place.
                            response.complete(Result2.Success(cmtScoreResponse))
                        }

                        // We got an internal SDK response but now we need to return a failure result
                        val appServerResponse = AppServerResponse()
                        appServerResponse.httpCode = internalSdkResponse.httpCode
                        appServerResponse.rawBody = internalSdkResponse.response
                        // Reached as the effective result only for codes outside 200..299. The raw
                        // body is kept so toResult can build the error from it.
                        val restResponse = appServerResponse.toResult()
                        response.complete(Result2.Failure(restResponse))
                    } catch (e: Exception) {
                        // Server exceptions carry their own error result
                        val appServerResponse = AppServerResponse()
                        // A server exception supplies its own HTTP code and error result, and
                        // return@launch skips the generic 500 mapping below.
                        if (e is AppServerResponseException) {
                            val errorResult = e.toErrorResult()
                            response.complete(
                                Result2.Failure(
                                    SdkServerResponse(
                                        httpCode = e.httpCode,
                                        errorResult = errorResult
                                    )
                                )
                            )
                            return@launch
                        }

                        // Any other exception is reported as HTTP 500, with the exception message,
                        // which may be null, as the raw body.
                        appServerResponse.httpCode = 500
                        appServerResponse.rawBody = e.message
                        appServerResponse.errorResult = e as? AppServerResponseException
                        response.complete(Result2.Failure(appServerResponse.toResult()))
                    }
                }
                // Suspends the outer coroutine until the inner request has completed the deferred
                // by either path.
                response.await()
            }
            // The replay cache holds one item, so this result replaces the earlier one. A failure
            // here makes value fall back to an empty CmtScore even after an earlier success.
            scoreEvents.emit(result)
        }.let { request -> flow { request.join(); emitAll(scoreEvents) } }
    }

    /**
     * Returns the CmtScore over an historical period
     */
    override suspend fun getHistoricalScore(): Flow<Result2<ScoreResponse, SdkServerResponse>> {
        // There is no outer launch here, so the caller suspends through the ID lookup and the
        // whole request before the flow is returned.
        val userID = userManager.getUserID()
        val endpoint = String.format("/api/v1/appusers/%d/score/history", userID)
        val requestType = PassThruRequester.REQUEST_METHOD.GET
        // "P90D" is an ISO-8601 period of 90 days, passed to the request under max_age.
        val historicalParameter = mapOf("max_age" to "P90D")
        val result = if (cmtApi.sdk.appModel.isNetworkAvailable().not()) {
            Result2.Failure(
                SdkServerResponse(
                    errorResult = SdkResponseException(SdkServerErrorCode.NO_INTERNET)
                )
            )
        } else {
            val response = CompletableDeferred<Result2<ScoreResponse, SdkServerResponse>>()
            // Runs in its own scope, and the caller waits on it through the deferred.
            CoroutineScope(cmtApi.dispatchers.io).launch {
                try {
                    val internalSdkResponse = cmtApi.requester.synchronousRequest(
                        requestType,
                        endpoint,
                        historicalParameter,
                        null,
                        null,
                        false
                    )
                    cmtApi.logger.i(
                        TAG,
                        "response :${internalSdkResponse.httpCode} - Received getHistoricalScore ${internalSdkResponse.response}"
                    )
                    // A success result is completed here, then execution continues past the if.
                    // The failure completion that follows is ignored, because the deferred keeps
                    // its first value.
                    if (internalSdkResponse.httpCode in 200..299) {
                        val historicalScoreDto = cmtApi.serializers.json.decodeFromString(
                            ScoreResponse.serializer(),
                            internalSdkResponse.response.ifEmpty { "{ ignoreField: x }" }
                        )
                        response.complete(Result2.Success(historicalScoreDto))
                    }

                    // We got an internal SDK response but now we need to return a failure result
                    val appServerResponse = AppServerResponse()
                    appServerResponse.httpCode = internalSdkResponse.httpCode
                    appServerResponse.rawBody = internalSdkResponse.response
                    val restResponse = appServerResponse.toResult()
                    // Takes effect only for codes outside 200..299, because a success has already
                    // completed the deferred.
                    response.complete(Result2.Failure(restResponse))
                } catch (e: Exception) {
                    val appServerResponse = AppServerResponse()
                    // Uses the exception's own HTTP code and error result, and returns before the
                    // 500 mapping.
                    if (e is AppServerResponseException) {
                        val errorResult = e.toErrorResult()
                        response.complete(
                            Result2.Failure(
                                SdkServerResponse(
                                    httpCode = e.httpCode,
                                    errorResult = errorResult
                                )
                            )
                        )
                        return@launch
                    }

                    // Exceptions that are not server exceptions are mapped to HTTP 500, with their
                    // message as the body.
                    appServerResponse.httpCode = 500
                    appServerResponse.rawBody = e.message
                    appServerResponse.errorResult = e as? AppServerResponseException
                    response.complete(Result2.Failure(appServerResponse.toResult()))
                }
            }
            response.await()
        }

        // The result is already computed, so every collection re-emits the same single value and
        // sends no new request.
        return flow {
            emit(result)
        }
    }

    /**
     * Uses a fixed path with no user ID or parameters, and suspends the caller until the response
     * or failure is ready, like getHistoricalScore.
     */
    override suspend fun getTargetScore(): Flow<Result2<TargetScore, SdkServerResponse>> {
        val result = if (!cmtApi.sdk.appModel.isNetworkAvailable()) {
            Result2.Failure(
                SdkServerResponse(
                    errorResult = SdkResponseException(SdkServerErrorCode.NO_INTERNET)
                )
            )
        } else {
            val response = CompletableDeferred<Result2<TargetScore, SdkServerResponse>>()
            CoroutineScope(cmtApi.dispatchers.io).launch {
                try {
                    val internalSdkResponse = cmtApi.requester.synchronousRequest(
                        PassThruRequester.REQUEST_METHOD.GET,
                        "/mobile/v3/target_score",
                        null,
                        null,
                        null,
                        false
                    )
                    cmtApi.logger.i(
                        TAG,
                        "response :${internalSdkResponse.httpCode} - Received getTargetScore ${internalSdkResponse.response}"
                    )
                    // After the success completion, the code below still runs, but its failure
                    // completion does not replace the stored success.
                    if (internalSdkResponse.httpCode in 200..299) {
                        val targetScoreResponse = cmtApi.serializers.json.decodeFromString(
                            TargetScore.serializer(),
                            internalSdkResponse.response.ifEmpty { "{ ignoreField: x }" }
                        )
                        response.complete(Result2.Success(targetScoreResponse))
                    }

                    //We return the error result
                    val appServerResponse = AppServerResponse()
                    appServerResponse.httpCode = internalSdkResponse.httpCode
                    appServerResponse.rawBody = internalSdkResponse.response
                    // Sets the failure for status codes outside 200..299. After a success it has
                    // no effect.
                    response.complete(Result2.Failure(appServerResponse.toResult()))
                } catch (e: Exception) {
                    val appServerResponse = AppServerResponse()
                    // A server exception is returned with its own HTTP code, which skips the
                    // generic 500 failure.
                    if (e is AppServerResponseException) {
                        val errorResult = e.toErrorResult()
                        response.complete(
                            Result2.Failure(
                                SdkServerResponse(
                                    httpCode = e.httpCode,
                                    errorResult = errorResult
                                )
                            )
                        )
                        return@launch
                    }

                    // All other exceptions become a 500 failure whose raw body is the exception
                    // message.
                    appServerResponse.httpCode = 500
                    appServerResponse.rawBody = e.message
                    appServerResponse.errorResult = e as? AppServerResponseException
                    response.complete(Result2.Failure(appServerResponse.toResult()))
                }
            }
            response.await()
        }

        // Emits the one precomputed result on each collection and then completes.
        return flow {
            emit(result)
        }
    }

    companion object {
        /**
         * The simple class name, used as the log tag by all three request methods.
         */
        private val TAG = CmtScoreApiImpl::class.java.simpleName
    }
}
