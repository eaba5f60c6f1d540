/*
 * Fetches a single Insight from the ai_insights_materials endpoint and publishes the outcome on a
 * shared flow that replays its latest value. getInsights launches a background coroutine and
 * returns the flow at once. That coroutine checks connectivity, runs the blocking request on the
 * IO dispatcher, and waits for the outcome through a CompletableDeferred before emitting it.
 * getInsightsFlow exposes the same flow read-only, so both kinds of callers observe one stream,
 * and a late collector still gets the most recent result.
 */
package com.talvario.cmtfoundation.internal.insights

import com.talvario.cmtfoundation.internal.common.cmtApi.CmtApi
import com.talvario.cmtfoundation.api.common.result.SdkResponseException
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.AppServerResponseException
import app.dispatch2.DispatcherProvider2
import insights.Insight
import app.insights.InsightsProvider
import java.net.HttpURLConnection
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import response.Result2
import server.result.toErrorResult
import server.result.toResult

/**
 * Implementation of the [InsightsProvider] interface using CMT API and dispatchers.
 *
 * This class fetches insights data asynchronously, handles network checks, processes server responses,
 * and emits results through a shared flow.
 *
 * @property cmtApi An instance of [CmtApi] for making network requests.
 * @property dispatchers A [DispatcherProvider2] instance used for managing coroutine dispatchers.
 *
 */
internal class CmtInsightsApiImpl(
    private val cmtApi: CmtApi,
    private val dispatchers: DispatcherProvider2
) : InsightsProvider {
    /**
     * A replay of one keeps the latest result, so a collector that subscribes after the emit still
     * receives it. The flow is shared by every call of getInsights.
     */
    private val insightsSource = MutableSharedFlow<Result2<Insight, SdkServerResponse>>(1)

    /**
     * Returns before the request finishes, and results arrive later on the returned flow. Each
     * call launches its own fetch, so two quick calls emit two results in turn.
     */
    override suspend fun getInsights(): Flow<Result2<Insight, SdkServerResponse>> {
        // A fresh scope is made per call and is not tied to the caller's coroutine, so cancelling
        // the caller does not cancel the fetch.
        CoroutineScope(dispatchers.unconfinedDispatcher).launch {
            val rm = PassThruRequester.REQUEST_METHOD.GET
            lateinit var resultEmit: Result2<Insight, SdkServerResponse>
            // When offline, no request is made and a NO_INTERNET failure is emitted instead.
            if (cmtApi.sdk.appModel.isNetworkAvailable().not()) {
               resultEmit = Result2.Failure(
                    SdkServerResponse(
                        error = SdkResponseException(SdkServerErrorCode.NO_INTERNET)
                    )
                )
            } else {
                // Carries the outcome from the IO coroutine back to this one.
                val deffered = CompletableDeferred<Result2<Insight, SdkServerResponse>>()
                CoroutineScope(cmtApi.dispatchers.io).launch {
                    try {
                        // A blocking GET with a null body argument, which is why it runs on the IO
                        // dispatcher.
                        val serverResponse = cmtApi.requester.synchronousRequest(
                            rm,
                            "/mobile/v3/ai_insights_materials",
                            null,
                            null,
                            null,
                            false
                        )

                        cmtApi.logger.i(
                            "CmtInsightsApiImpl",
                            "response :${serverResponse.httpCode} - Received getInsights ${serverResponse.response}",
                        )
                        // Valid insight response
                        if (serverResponse.httpCode in 200..299) {
                            // An empty 2xx body is swapped for a fixed placeholder object so
                            // decoding has text to parse. A decode error falls to the catch below
                            // and becomes an HTTP 500 failure.
                            val responseBody =
                                serverResponse.response.ifEmpty { "{ ignoreField: x }" }
                            val json = cmtApi.serializers.json.decodeFromString(Insight.serializer(), responseBody)
                            deffered.complete(Result2.Success(json))
                        }

                        val rt = AppServerResponse()
                        rt.httpCode = serverResponse.httpCode
                        rt.rawBody = serverResponse.response
                        // A deferred completes only once, so after the Success above this Failure
                        // has no effect; it takes effect only for codes outside 200..299.
                        deffered.complete(Result2.Failure(toResult(rt)))
                    } catch (ex: Exception) {
                        val rt = AppServerResponse()
                        // A server-reported error keeps its own HTTP code and its converted error
                        // result.
                        if (ex is AppServerResponseException) {
                            val sdkResponse = SdkServerResponse(
                                httpCode = ex.httpCode,
                                error = toErrorResult(ex)
                            )
                            deffered.complete(
                                Result2.Failure(
                                    sdkResponse
                                )
                            )
                            return@launch
                        } else {
                            // Any other exception, such as a decode error, is reported as HTTP 500
                            // with the exception message as the raw body.
                            rt.httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
                            rt.rawBody = ex.message
                            rt.errorResult = if (ex is AppServerResponseException) ex else null
                            deffered.complete(
                                Result2.Failure(
                                    toResult(rt)
                                )
                            )
                        }
                    }
                }

                // Suspends this launched coroutine, not the caller, until one of the branches
                // above completes the deferred.
                resultEmit = deffered.await()
            }

            // Goes into the replay cache, so with no collector yet the value waits there for the
            // next one.
            insightsSource.emit(resultEmit)
        }

        return insightsSource
    }

    /**
     * A read-only view of the same flow, for callers that only observe and never trigger a fetch.
     */
    override fun getInsightsFlow(): Flow<Result2<Insight, SdkServerResponse>> =
        insightsSource.asSharedFlow()
}
