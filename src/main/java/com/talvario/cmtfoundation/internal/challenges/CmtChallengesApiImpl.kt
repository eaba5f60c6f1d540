/*
 * Wraps six challenge endpoints of the backend as coroutine calls that each return a Flow carrying
 * a single Result2. Every method follows the same path: it builds the request, checks network
 * availability, and runs a blocking request on the io dispatcher of CmtApi inside a nested
 * coroutine. A CompletableDeferred hands the outcome back to an outer coroutine, which publishes
 * it to a one-slot replay flow. Success means an HTTP code from 200 to 299 whose body decodes into
 * the expected type. Every other outcome becomes a Failure holding an SdkServerResponse. No state
 * is shared between calls: each call creates its own scopes, deferred and flow.
 */
package com.talvario.cmtfoundation.internal.challenges

import app.challenges.ChallengeApi
import app.challenges2.Challenge
import app.challenges2.ChallengesRequest
import app.challenges2.ChallengesResponse
import app.challenges2.H2hChallenge
import app.challenges2.H2hChallengeCohortResponse
import app.challenges2.H2hChallengesResponse
import com.talvario.cmtfoundation.internal.common.cmtApi.CmtApi
import com.talvario.cmtfoundation.api.common.result.SdkResponseException
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.AppServerResponseException
import app.dispatch2.DispatcherProvider2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import response.Result2
import server.result.toErrorResult
import server.result.toResult
import app.util2.format

/**
 * Implements ChallengeApi on top of CmtApi, whose sdk, requester, logger, serializers and
 * dispatchers it uses directly. The serializers passed in encode request bodies, while responses
 * are decoded with cmtApi.serializers instead. dispatchers supplies only the unconfined dispatcher
 * for the outer coroutine.
 */
class CmtChallengesApiImpl(
    val cmtApi: CmtApi,
    val serializers: SerializersImpl,
    val dispatchers: DispatcherProvider2,
) : ChallengeApi {

    /**
     * Looks up one challenge by its id with a POST whose JSON body carries the id. The function
     * returns as soon as the flow is built and the work is launched, so the caller has to collect
     * the flow to get the result. Exactly one Result2 is emitted per call.
     */
    override suspend fun getChallenge(challengeId: Long): Flow<Result2<Challenge, SdkServerResponse>> {
        // A fresh scope is created for each call and is neither stored nor cancelled here. The
        // work therefore outlives the caller's coroutine, and the caller cannot cancel it through
        // this method.
        val scope = CoroutineScope(dispatchers.unconfinedDispatcher)
        // With replay = 1, a collector that subscribes after the emission still receives the
        // single result. The one value always fits the replay slot, so the later tryEmit does not
        // have to suspend.
        val resultFlow = MutableSharedFlow<Result2<Challenge, SdkServerResponse>>(replay = 1)
        scope.launch {
            val method = PassThruRequester.REQUEST_METHOD.POST
            val apiName = "getChallenge"
            val path = "/mobile/v3/limit_challenge"
            // Despite its name, this map is not appended to the URL. It is serialized below and
            // sent as the request body.
            val queryParams = mapOf(
                "challenge_id" to challengeId,
            )
            // Encodes the map as a JSON object with Long values. For example, challengeId 42
            // becomes an object with the single key challenge_id and the number 42.
            val body = serializers.json.encodeToString(
                MapSerializer(String.serializer(), Long.serializer()),
                queryParams,
            )
            // The network check runs before any request is sent. When it reports no network, the
            // requester is never called and the log line is never written.
            val isNetworkAvailable = cmtApi.sdk.appModel.isNetworkAvailable()
            // Offline yields a Failure whose only content is a NO_INTERNET error, with no HTTP
            // code or body, so callers can tell it apart from server failures.
            val result: Result2<Challenge, SdkServerResponse> = if (!isNetworkAvailable) {
                Result2.Failure(
                    SdkServerResponse(
                        error = SdkResponseException(SdkServerErrorCode.NO_INTERNET),
                    )
                )
            } else {
                // The deferred connects the io coroutine to this outer coroutine. Exactly one
                // completion wins: complete() on an already completed deferred returns false and
                // changes nothing, so the first Success or Failure set below is the one that is
                // kept.
                val job = CompletableDeferred<Result2<Challenge, SdkServerResponse>>()
                // The blocking synchronousRequest runs in a separate scope on the io dispatcher,
                // not on the unconfined dispatcher of the outer scope.
                val sdkScope = CoroutineScope(cmtApi.dispatchers.io)
                sdkScope.launch {
                    try {
                        // The call blocks its io thread until the server answers or throws. Any
                        // exception it raises goes to the catch block below.
                        val passThruResponse = cmtApi.requester.synchronousRequest(
                            method,
                            path,
                            null,
                            null,
                            body,
                            false,
                        )

                        // The whole raw response body goes into the info log together with the
                        // status code and the API name.
                        val logMessage =
                            "response :${passThruResponse.httpCode} - Received $apiName ${passThruResponse.response}"
                        cmtApi.logger.i("CmtChallengesApiImpl", logMessage)

                        // Only 200 through 299 are treated as success; 300 and above fall
                        // through to the Failure below.
                        if (passThruResponse.httpCode in 200..299) {
                            // An empty 2xx body is replaced by fixed placeholder text before
                            // decoding, so the decoder never receives an empty string. A non-empty
                            // body is passed through unchanged.
                            val text = passThruResponse.response.run {
                                this.ifEmpty {
                                    "{ ignoreField: x }"
                                }
                            }
                            // If decoding throws, the deferred has not been completed yet. The
                            // exception goes to the catch block and becomes a Failure.
                            val data = cmtApi.serializers.json.decodeFromString(
                                deserializer = Challenge.serializer(),
                                string = text,
                            )
                            job.complete(Result2.Success(data))
                        }
                        // On the success path the deferred is already completed. complete()
                        // returns false once a value is set, so this Failure is ignored and
                        // Success stands. The Failure only takes effect for codes outside
                        // 200..299.
                        val appServerResponse = AppServerResponse().apply {
                            httpCode = passThruResponse.httpCode
                            rawBody = passThruResponse.response
                        }
                        // For a code such as 404 or 500, the Failure built by toResult() from the
                        // status code and raw body is the value that gets kept.
                        job.complete(Result2.Failure(appServerResponse.toResult()))
                    } catch (e: Exception) {
                        // This object is used only in the else branch. The
                        // AppServerResponseException branch builds its SdkServerResponse directly.
                        val appServerResponse = AppServerResponse()
                        // An AppServerResponseException keeps its own httpCode and an error
                        // converted by toErrorResult(). Any other exception becomes a synthetic
                        // 500 whose raw body is the exception message.
                        val sdkServerResponse = if (e is AppServerResponseException) {
                            val error =
                                e.toErrorResult()
                            SdkServerResponse(httpCode = e.httpCode, error = error)
                        } else {
                            // The 500 is assigned here and is not read from any server response. A
                            // local failure, such as a decoding error, is therefore reported as
                            // status 500.
                            appServerResponse.httpCode = 500
                            appServerResponse.rawBody = e.message
                            appServerResponse.errorResult = null
                            appServerResponse.toResult()
                        }
                        job.complete(Result2.Failure(sdkServerResponse))
                    }
                }
                // Suspends the outer coroutine until the io coroutine completes the deferred.
                // Every branch of the try/catch calls complete, so the await ends once the
                // launched block has run.
                job.await()
            }
            // The emission happens only after the offline branch or the await. Collectors see
            // either nothing yet or the final result, never an intermediate state.
            resultFlow.tryEmit(result)
        }

        // The flow is returned before the result is ready. It is exposed as a read-only Flow, so
        // callers cannot emit into it.
        return resultFlow
    }

    /**
     * Fetches the challenges for a date range with a POST. The start and end of the request are
     * formatted to strings and sent as a JSON body under start_date and end_date. Otherwise the
     * flow matches getChallenge.
     */
    override suspend fun getChallenges(request: ChallengesRequest): Flow<Result2<ChallengesResponse, SdkServerResponse>> {
        // A new unconfined scope is created for each call, so repeated calls do not share work or
        // results.
        val scope = CoroutineScope(dispatchers.unconfinedDispatcher)
        // One replayed slot lets a late collector still receive the single emitted result.
        val resultFlow = MutableSharedFlow<Result2<ChallengesResponse, SdkServerResponse>>(replay = 1)
        scope.launch {
            val method = PassThruRequester.REQUEST_METHOD.POST
            val apiName = "getChallenges"
            val path = "/mobile/v3/limit_challenges"
            // These two entries form the request body, not URL query parameters. Both values are
            // strings produced by format().
            val queryParams = mapOf(
                "start_date" to request.startUtc.format(),
                "end_date" to request.endUtc.format(),
            )
            // A String-to-String serializer is needed here because both values are formatted text,
            // unlike the Long id in getChallenge.
            val body = serializers.json.encodeToString(
                MapSerializer(String.serializer(), String.serializer()),
                queryParams,
            )
            // No network means the request is skipped and a NO_INTERNET Failure is emitted.
            val isNetworkAvailable = cmtApi.sdk.appModel.isNetworkAvailable()
            val result: Result2<ChallengesResponse, SdkServerResponse> = if (!isNetworkAvailable) {
                Result2.Failure(
                    SdkServerResponse(
                        error = SdkResponseException(SdkServerErrorCode.NO_INTERNET),
                    )
                )
            } else {
                // The deferred keeps the first value passed to complete(), so a Success set on a
                // 2xx code cannot be replaced by the Failure that follows.
                val job = CompletableDeferred<Result2<ChallengesResponse, SdkServerResponse>>()
                val sdkScope = CoroutineScope(cmtApi.dispatchers.io)
                sdkScope.launch {
                    try {
                        // Runs blocking on the io scope, and any exception goes to the catch
                        // block.
                        val passThruResponse = cmtApi.requester.synchronousRequest(
                            method,
                            path,
                            null,
                            null,
                            body,
                            false,
                        )

                        val logMessage =
                            "response :${passThruResponse.httpCode} - Received $apiName ${passThruResponse.response}"
                        cmtApi.logger.i("CmtChallengesApiImpl", logMessage)

                        // Codes 200 through 299 count as success. A Success completed here makes
                        // the Failure below a no-op.
                        if (passThruResponse.httpCode in 200..299) {
                            // An empty success body is swapped for placeholder text before it
                            // reaches the decoder.
                            val text = passThruResponse.response.run {
                                this.ifEmpty {
                                    "{ ignoreField: x }"
                                }
                            }
                            // A decoding error here is not a 2xx Success. It goes to the catch
                            // block and is reported as a synthetic 500.
                            val data = cmtApi.serializers.json.decodeFromString(
                                deserializer = ChallengesResponse.serializer(),
                                string = text,
                            )
                            job.complete(Result2.Success(data))
                        }
                        val appServerResponse = AppServerResponse().apply {
                            httpCode = passThruResponse.httpCode
                            rawBody = passThruResponse.response
                        }
                        // This Failure is kept only when the code was outside 200..299.
                        job.complete(Result2.Failure(appServerResponse.toResult()))
                    } catch (e: Exception) {
                        val appServerResponse = AppServerResponse()
                        // A server-side AppServerResponseException keeps its real HTTP code.
                        // Anything else is reported as 500 with the exception message as the raw
                        // body.
                        val sdkServerResponse = if (e is AppServerResponseException) {
                            val error =
                                e.toErrorResult()
                            SdkServerResponse(httpCode = e.httpCode, error = error)
                        } else {
                            appServerResponse.httpCode = 500
                            appServerResponse.rawBody = e.message
                            appServerResponse.errorResult = null
                            appServerResponse.toResult()
                        }
                        job.complete(Result2.Failure(sdkServerResponse))
                    }
                }
                // Waits for the io coroutine, which completes the deferred on every branch.
                job.await()
            }
            // Publishes the single result into the replay slot.
            resultFlow.tryEmit(result)
        }

        return resultFlow
    }

    /**
     * Fetches the head-to-head cohort with a GET and no body. Apart from the method and body, the
     * flow matches the POST methods above.
     */
    override suspend fun getH2hChallengeCohort(): Flow<Result2<H2hChallengeCohortResponse, SdkServerResponse>> {
        val scope = CoroutineScope(dispatchers.unconfinedDispatcher)
        val resultFlow = MutableSharedFlow<Result2<H2hChallengeCohortResponse, SdkServerResponse>>(replay = 1)
        scope.launch {
            val method = PassThruRequester.REQUEST_METHOD.GET
            val apiName = "getH2hChallengeCohort"
            val path = "/mobile/v3/head_to_head_challenges_cohort"
            // The null body is passed straight to the requester, because a GET here sends no
            // payload.
            val body = null
            // The offline check still comes first and produces a NO_INTERNET Failure without a
            // request.
            val isNetworkAvailable = cmtApi.sdk.appModel.isNetworkAvailable()
            val result: Result2<H2hChallengeCohortResponse, SdkServerResponse> = if (!isNetworkAvailable) {
                Result2.Failure(
                    SdkServerResponse(
                        error = SdkResponseException(SdkServerErrorCode.NO_INTERNET),
                    )
                )
            } else {
                // The first completion wins, so the 2xx Success is kept over the unconditional
                // Failure below.
                val job = CompletableDeferred<Result2<H2hChallengeCohortResponse, SdkServerResponse>>()
                val sdkScope = CoroutineScope(cmtApi.dispatchers.io)
                sdkScope.launch {
                    try {
                        val passThruResponse = cmtApi.requester.synchronousRequest(
                            method,
                            path,
                            null,
                            null,
                            body,
                            false,
                        )

                        val logMessage =
                            "response :${passThruResponse.httpCode} - Received $apiName ${passThruResponse.response}"
                        cmtApi.logger.i("CmtChallengesApiImpl", logMessage)

                        // Codes 200 through 299 count as success. A Success completed here makes
                        // the Failure below a no-op.
                        if (passThruResponse.httpCode in 200..299) {
                            // An empty body is replaced by placeholder text before decoding into
                            // H2hChallengeCohortResponse.
                            val text = passThruResponse.response.run {
                                this.ifEmpty {
                                    "{ ignoreField: x }"
                                }
                            }
                            val data = cmtApi.serializers.json.decodeFromString(
                                deserializer = H2hChallengeCohortResponse.serializer(),
                                string = text,
                            )
                            job.complete(Result2.Success(data))
                        }
                        val appServerResponse = AppServerResponse().apply {
                            httpCode = passThruResponse.httpCode
                            rawBody = passThruResponse.response
                        }
                        // This Failure takes effect only for non-2xx codes, because the deferred
                        // is already completed otherwise.
                        job.complete(Result2.Failure(appServerResponse.toResult()))
                    } catch (e: Exception) {
                        val appServerResponse = AppServerResponse()
                        // AppServerResponseException keeps its code; any other exception becomes
                        // status 500 carrying the exception message.
                        val sdkServerResponse = if (e is AppServerResponseException) {
                            val error =
                                e.toErrorResult()
                            SdkServerResponse(httpCode = e.httpCode, error = error)
                        } else {
                            appServerResponse.httpCode = 500
                            appServerResponse.rawBody = e.message
                            appServerResponse.errorResult = null
                            appServerResponse.toResult()
                        }
                        job.complete(Result2.Failure(sdkServerResponse))
                    }
                }
                // Suspends until the io coroutine has completed the deferred.
                job.await()
            }
            resultFlow.tryEmit(result)
        }

        return resultFlow
    }

    /**
     * Fetches the head-to-head challenges with a GET and no body, following the same sequence of
     * network check, io request, deferred and replayed emission as the other methods.
     */
    override suspend fun getH2hChallenges(): Flow<Result2<H2hChallengesResponse, SdkServerResponse>> {
        val scope = CoroutineScope(dispatchers.unconfinedDispatcher)
        val resultFlow = MutableSharedFlow<Result2<H2hChallengesResponse, SdkServerResponse>>(replay = 1)
        scope.launch {
            val method = PassThruRequester.REQUEST_METHOD.GET
            val apiName = "getH2hChallenges"
            val path = "/mobile/v3/head_to_head_challenges"
            // No payload is sent for this GET.
            val body = null
            val isNetworkAvailable = cmtApi.sdk.appModel.isNetworkAvailable()
            val result: Result2<H2hChallengesResponse, SdkServerResponse> = if (!isNetworkAvailable) {
                Result2.Failure(
                    SdkServerResponse(
                        error = SdkResponseException(SdkServerErrorCode.NO_INTERNET),
                    )
                )
            } else {
                // The deferred accepts only its first value, so it holds either the decoded
                // Success or a single Failure.
                val job = CompletableDeferred<Result2<H2hChallengesResponse, SdkServerResponse>>()
                val sdkScope = CoroutineScope(cmtApi.dispatchers.io)
                sdkScope.launch {
                    try {
                        val passThruResponse = cmtApi.requester.synchronousRequest(
                            method,
                            path,
                            null,
                            null,
                            body,
                            false,
                        )

                        val logMessage =
                            "response :${passThruResponse.httpCode} - Received $apiName ${passThruResponse.response}"
                        cmtApi.logger.i("CmtChallengesApiImpl", logMessage)

                        // Codes 200 through 299 count as success. A Success completed here makes
                        // the Failure below a no-op.
                        if (passThruResponse.httpCode in 200..299) {
                            // An empty success body is replaced with placeholder text before it is
                            // decoded into H2hChallengesResponse.
                            val text = passThruResponse.response.run {
                                this.ifEmpty {
                                    "{ ignoreField: x }"
                                }
                            }
                            val data = cmtApi.serializers.json.decodeFromString(
                                deserializer = H2hChallengesResponse.serializer(),
                                string = text,
                            )
                            job.complete(Result2.Success(data))
                        }
                        val appServerResponse = AppServerResponse().apply {
                            httpCode = passThruResponse.httpCode
                            rawBody = passThruResponse.response
                        }
                        // This Failure is ignored after a 2xx Success and is used for every other
                        // code.
                        job.complete(Result2.Failure(appServerResponse.toResult()))
                    } catch (e: Exception) {
                        val appServerResponse = AppServerResponse()
                        // Maps server exceptions to their own code and all other exceptions to a
                        // synthetic 500 with the message as the raw body.
                        val sdkServerResponse = if (e is AppServerResponseException) {
                            val error =
                                e.toErrorResult()
                            SdkServerResponse(httpCode = e.httpCode, error = error)
                        } else {
                            appServerResponse.httpCode = 500
                            appServerResponse.rawBody = e.message
                            appServerResponse.errorResult = null
                            appServerResponse.toResult()
                        }
                        job.complete(Result2.Failure(sdkServerResponse))
                    }
                }
                job.await()
            }
            // Emits once, after the await, into the one-slot replay buffer.
            resultFlow.tryEmit(result)
        }

        return resultFlow
    }

    /**
     * Opts into a challenge by id with a POST. Success carries Unit, so callers learn only whether
     * the call succeeded. The response body is still decoded, and a decoding error turns the call
     * into a Failure.
     */
    override suspend fun optIntoChallenge(challengeId: Long): Flow<Result2<Unit, SdkServerResponse>> {
        val scope = CoroutineScope(dispatchers.unconfinedDispatcher)
        val resultFlow = MutableSharedFlow<Result2<Unit, SdkServerResponse>>(replay = 1)
        scope.launch {
            val method = PassThruRequester.REQUEST_METHOD.POST
            val apiName = "optIntoChallenge"
            val path = "/mobile/v3/limit_challenges_opt_in"
            // The id is sent in the JSON body under challenge_id, encoded the same way as in
            // getChallenge.
            val queryParams = mapOf(
                "challenge_id" to challengeId,
            )
            val body = serializers.json.encodeToString(
                MapSerializer(String.serializer(), Long.serializer()),
                queryParams,
            )
            // When offline, the opt-in request is never sent and the result is a NO_INTERNET
            // Failure.
            val isNetworkAvailable = cmtApi.sdk.appModel.isNetworkAvailable()
            val result: Result2<Unit, SdkServerResponse> = if (!isNetworkAvailable) {
                Result2.Failure(
                    SdkServerResponse(
                        error = SdkResponseException(SdkServerErrorCode.NO_INTERNET),
                    )
                )
            } else {
                // The deferred takes only its first completion, so on 2xx the Success of Unit
                // stands.
                val job = CompletableDeferred<Result2<Unit, SdkServerResponse>>()
                val sdkScope = CoroutineScope(cmtApi.dispatchers.io)
                sdkScope.launch {
                    try {
                        val passThruResponse = cmtApi.requester.synchronousRequest(
                            method,
                            path,
                            null,
                            null,
                            body,
                            false,
                        )

                        val logMessage =
                            "response :${passThruResponse.httpCode} - Received $apiName ${passThruResponse.response}"
                        cmtApi.logger.i("CmtChallengesApiImpl", logMessage)

                        // Codes 200 through 299 count as success. A Success completed here makes
                        // the Failure below a no-op.
                        if (passThruResponse.httpCode in 200..299) {
                            // An empty body is swapped for placeholder text, so Unit.serializer()
                            // is given an object rather than an empty string.
                            val text = passThruResponse.response.run {
                                this.ifEmpty {
                                    "{ ignoreField: x }"
                                }
                            }
                            // Decoding into Unit still parses the body. An exception here sends
                            // the call to the catch block and yields a Failure even though the
                            // server returned 2xx.
                            val data = cmtApi.serializers.json.decodeFromString(
                                deserializer = Unit.serializer(),
                                string = text,
                            )
                            job.complete(Result2.Success(data))
                        }
                        val appServerResponse = AppServerResponse().apply {
                            httpCode = passThruResponse.httpCode
                            rawBody = passThruResponse.response
                        }
                        // This Failure is used only when the code was outside 200..299.
                        job.complete(Result2.Failure(appServerResponse.toResult()))
                    } catch (e: Exception) {
                        val appServerResponse = AppServerResponse()
                        // A server exception keeps its HTTP code; any other exception is reported
                        // as 500 with its message.
                        val sdkServerResponse = if (e is AppServerResponseException) {
                            val error =
                                e.toErrorResult()
                            SdkServerResponse(httpCode = e.httpCode, error = error)
                        } else {
                            appServerResponse.httpCode = 500
                            appServerResponse.rawBody = e.message
                            appServerResponse.errorResult = null
                            appServerResponse.toResult()
                        }
                        job.complete(Result2.Failure(sdkServerResponse))
                    }
                }
                // The outer coroutine resumes once the io coroutine has completed the deferred.
                job.await()
            }
            resultFlow.tryEmit(result)
        }

        return resultFlow
    }

    /**
     * Opts into a head-to-head challenge with a POST whose body carries the incentive amount. The
     * decoded H2hChallenge is returned on success.
     */
    override suspend fun optIntoH2hChallenge(incentive: Double): Flow<Result2<H2hChallenge, SdkServerResponse>> {
        val scope = CoroutineScope(dispatchers.unconfinedDispatcher)
        val resultFlow = MutableSharedFlow<Result2<H2hChallenge, SdkServerResponse>>(replay = 1)
        scope.launch {
            val method = PassThruRequester.REQUEST_METHOD.POST
            val apiName = "optIntoH2hChallenge"
            val path = "/mobile/v3/head_to_head_challenges_opt_in"
            // The incentive goes into the JSON body, not the URL. For example, 5.0 becomes an
            // object with the single key incentive and the number 5.0.
            val queryParams = mapOf(
                "incentive" to incentive,
            )
            // A Double value serializer is used so the incentive is encoded as a JSON number.
            val body = serializers.json.encodeToString(
                MapSerializer(String.serializer(), Double.serializer()),
                queryParams,
            )
            // When offline, no opt-in request is sent and a NO_INTERNET Failure is emitted.
            val isNetworkAvailable = cmtApi.sdk.appModel.isNetworkAvailable()
            val result: Result2<H2hChallenge, SdkServerResponse> = if (!isNetworkAvailable) {
                Result2.Failure(
                    SdkServerResponse(
                        error = SdkResponseException(SdkServerErrorCode.NO_INTERNET),
                    )
                )
            } else {
                // Only the first completion counts, so a decoded Success on 2xx is not replaced by
                // the Failure below.
                val job = CompletableDeferred<Result2<H2hChallenge, SdkServerResponse>>()
                val sdkScope = CoroutineScope(cmtApi.dispatchers.io)
                sdkScope.launch {
                    try {
                        val passThruResponse = cmtApi.requester.synchronousRequest(
                            method,
                            path,
                            null,
                            null,
                            body,
                            false,
                        )

                        val logMessage =
                            "response :${passThruResponse.httpCode} - Received $apiName ${passThruResponse.response}"
                        cmtApi.logger.i("CmtChallengesApiImpl", logMessage)

                        // Codes 200 through 299 count as success. A Success completed here makes
                        // the Failure below a no-op.
                        if (passThruResponse.httpCode in 200..299) {
                            // An empty success body is replaced with placeholder text before it is
                            // decoded into H2hChallenge.
                            val text = passThruResponse.response.run {
                                this.ifEmpty {
                                    "{ ignoreField: x }"
                                }
                            }
                            val data = cmtApi.serializers.json.decodeFromString(
                                deserializer = H2hChallenge.serializer(),
                                string = text,
                            )
                            job.complete(Result2.Success(data))
                        }
                        val appServerResponse = AppServerResponse().apply {
                            httpCode = passThruResponse.httpCode
                            rawBody = passThruResponse.response
                        }
                        // This Failure takes effect only for codes outside 200..299.
                        job.complete(Result2.Failure(appServerResponse.toResult()))
                    } catch (e: Exception) {
                        val appServerResponse = AppServerResponse()
                        // AppServerResponseException keeps its own code and error; any other
                        // exception becomes a synthetic 500.
                        val sdkServerResponse = if (e is AppServerResponseException) {
                            val error =
                                e.toErrorResult()
                            SdkServerResponse(httpCode = e.httpCode, error = error)
                        } else {
                            appServerResponse.httpCode = 500
                            appServerResponse.rawBody = e.message
                            appServerResponse.errorResult = null
                            appServerResponse.toResult()
                        }
                        job.complete(Result2.Failure(sdkServerResponse))
                    }
                }
                // Suspends until the io coroutine completes the deferred, which happens on every
                // branch of the try/catch.
                job.await()
            }
            resultFlow.tryEmit(result)
        }

        // The flow is returned at once, and collectors receive the single replayed result whenever
        // they subscribe.
        return resultFlow
    }
}
