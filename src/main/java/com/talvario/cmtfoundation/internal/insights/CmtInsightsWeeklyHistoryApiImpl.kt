/*
 * Fetches AI insights for a seven-day window by POSTing a date range to the history endpoint, and
 * collects them in an in-memory map keyed by day. getWeeklyInsights waits for the request in the
 * caller's coroutine and merges the parsed entries into insightsByDate. It then emits a copy of
 * the whole map on a replaying shared flow, so each emission covers every week fetched so far.
 * requestedDates and the cache check keep a start date from being requested twice, and a failure
 * is hidden behind cached data whenever any exists.
 */
package com.talvario.cmtfoundation.internal.insights

import com.talvario.cmtfoundation.internal.common.cmtApi.CmtApi
import com.talvario.cmtfoundation.api.common.result.SdkResponseException
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.AppServerResponseException
import app.dispatch2.DispatcherProvider2
import insights.Insight
import insights.WeeklyInsightsList
import app.insights.WeeklyInsightsProvider
import java.net.HttpURLConnection
import java.time.LocalDate
import java.time.format.DateTimeParseException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import response.Result2
import server.result.toErrorResult
import server.result.toResult

/**
 * Implementation of the weekly insights provider API.
 *
 * This class fetches and caches weekly insights (a 7-day window) from the server,
 * given a start date. It avoids re-fetching the same week repeatedly.
 *
 * @property cmtApi A [CmtApi] used to communicate with CMT's backend.
 * @property serializers The serializers to encode requests and decode server response.
 */
internal class CmtInsightsWeeklyHistoryApiImpl(
    private val cmtApi: CmtApi,
    private val serializers: SerializersImpl,
    dispatchers: DispatcherProvider2
) : WeeklyInsightsProvider {
    /**
     * Replays the latest map to late collectors. Each emission is the whole accumulated map, not
     * just the newest week.
     */
    private val historySource = MutableSharedFlow<Result2<Map<LocalDate, Insight>, SdkServerResponse>>(1)
    /**
     * Grows across calls and is never cleared. It is keyed by the parsed date of each returned
     * item, not by the requested start date.
     */
    private val insightsByDate = mutableMapOf<LocalDate, Insight>()
    /**
     * True while a request for that start date is running, and set back to false when the call
     * finishes.
     */
    private val requestedDates = mutableMapOf<LocalDate, Boolean>()

    /**
     * Suspends until the request completes and the result has been emitted, then returns the
     * shared flow.
     */
    override suspend fun getWeeklyInsights(date: LocalDate): Flow<Result2<Map<LocalDate, Insight>, SdkServerResponse>> {
        // If already requested or cached, don't do it again.
        if (requestedDates[date] == true || insightsByDate[date] != null) {
            // Only the start date is checked: if an insight already sits on that day, the whole
            // week is skipped, even when other days of it are missing.
            return historySource
        }

        requestedDates[date] = true
        // The range is inclusive: a start date D gives an endDate of D plus 6 days, seven days in
        // all, both sent as yyyy-MM-dd text from LocalDate.toString.
        val request = InsightsWeeklyHistoryRequest(startDate = date.toString(), endDate = date.plusDays(6).toString())

        val rm = PassThruRequester.REQUEST_METHOD.POST
        // Serialized once and passed as the request body argument.
        val json = serializers.json.encodeToString(InsightsWeeklyHistoryRequest.serializer(), request)
        // When offline no request is made, and the failure goes through the same merge step below,
        // so cached data still takes precedence.
        val result = if (!cmtApi.sdk.appModel.isNetworkAvailable()) {
            Result2.Failure(
                SdkServerResponse(
                    error = SdkResponseException(SdkServerErrorCode.NO_INTERNET)
                )
            )
        } else {
            val deferred = CompletableDeferred<Result2<WeeklyInsightsList, SdkServerResponse>>()
            CoroutineScope(cmtApi.dispatchers.io).launch {
                try {
                    // A blocking POST, hence launched on the IO dispatcher and handed back through
                    // the deferred.
                    val serverResponse = cmtApi.requester.synchronousRequest(
                        rm,
                        "/mobile/v3/ai_insights_history",
                        null,
                        null,
                        json,
                        false
                    )

                    cmtApi.logger.i(
                        "CmtInsightsApiImpl",
                        "response :${serverResponse.httpCode} - Received getInsightsHistory ${serverResponse.response}",
                    )
                    // Valid insight response
                    if (serverResponse.httpCode in 200..299) {
                        // An empty 2xx body is replaced by a fixed placeholder object before
                        // decoding. A decode error lands in the catch and becomes an HTTP 500
                        // failure.
                        val responseBody =
                            serverResponse.response.ifEmpty { "{ ignoreField: x }" }
                        val responseJsonObject =
                            cmtApi.serializers.json.decodeFromString(WeeklyInsightsList.serializer(), responseBody)
                        deferred.complete(Result2.Success(responseJsonObject))
                    }

                    val rt = AppServerResponse()
                    rt.httpCode = serverResponse.httpCode
                    rt.rawBody = serverResponse.response
                    // Only the first complete takes effect, so after a 2xx Success this changes
                    // nothing. For other codes it builds the failure from the code and the raw
                    // body.
                    deferred.complete(Result2.Failure(toResult(rt)))
                } catch (ex: Exception) {
                    val rt = AppServerResponse()
                    // A server-reported error keeps its own HTTP code and its converted error
                    // result.
                    if (ex is AppServerResponseException) {
                        val sdkResponse = SdkServerResponse(
                            httpCode = ex.httpCode,
                            error = toErrorResult(ex)
                        )
                        deferred.complete(
                            Result2.Failure(
                                sdkResponse
                            )
                        )
                        return@launch
                    } else {
                        // Any other exception is reported as HTTP 500, with its message as the raw
                        // body.
                        rt.httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
                        rt.rawBody = ex.message
                        rt.errorResult = if (ex is AppServerResponseException) ex else null
                        deferred.complete(
                            Result2.Failure(
                                toResult(rt)
                            )
                        )
                    }
                }
            }
            // Suspends the caller until the IO coroutine completes the deferred.
            deferred.await()
        }

        if (result is Result2.Success) {
            result.data.insights.forEach {
                try {
                    // An item with an unparseable date is dropped alone. A later item with the
                    // same date overwrites an earlier one.
                    val date = LocalDate.parse(it.date)
                    insightsByDate[date] = it.insight
                } catch (_: DateTimeParseException) {
                    // Ignore the insight
                }
            }
            // toMap copies the cache, so the emitted value does not change when later weeks are
            // merged in.
            historySource.emit(Result2.Success(insightsByDate.toMap()))
        } else if (result is Result2.Failure) {
            // The error reaches collectors only while nothing is cached. Otherwise the cached map
            // is emitted again as a Success and the error is dropped.
            if (insightsByDate.isEmpty()) {
                historySource.emit(result)
            } else {
                historySource.emit(Result2.Success(insightsByDate.toMap()))
            }
        }
        // Clears the flag so a failed week can be requested again. A fetched week is instead
        // blocked by the cache check, but only if some returned item fell on its start date.
        requestedDates[date] = false
        return historySource
    }
}
