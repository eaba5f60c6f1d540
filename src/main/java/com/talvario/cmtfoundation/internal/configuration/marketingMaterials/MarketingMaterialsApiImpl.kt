/*
 * Fetches marketing materials from the server with a blocking GET, decodes the JSON body and
 * exposes the outcome as a flow with a time limit. The fetch starts as soon as
 * getMarketingMaterials is called, not when the flow is collected. It runs in its own IO scope and
 * hands the result to the returned flow through a CompletableDeferred. Fetch and parse failures
 * become an empty MarketingMaterials value, so the returned flow emits Failure only on timeout.
 */
package com.talvario.cmtfoundation.internal.configuration.marketingMaterials

import app.dispatch2.DispatcherProvider2
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.configuration.marketingMaterials.model.MarketingMaterials
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.PassThruRequester.REQUEST_METHOD.GET
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import response.Result2
import response.Result2.Failure
import response.Result2.Success
import server.result.toResult

internal class MarketingMaterialsApiImpl(
    private val passThruRequester: PassThruRequester,
    private val dispatchers: DispatcherProvider2,
    private val serializers: SerializersImpl,
) {
    fun getMarketingMaterials(): Flow<Result2<MarketingMaterials, SdkServerResponse>> {
        // Carries the result from the background fetch to the returned flow: either the decoded
        // value or the empty placeholder.
        val marketingMaterials = CompletableDeferred<MarketingMaterials>()
        CoroutineScope(dispatchers.io).launch {
            launch {
                // Catches exceptions thrown inside the fetch flow, such as the
                // NullPointerException from the !! below, and turns them into a 500 Failure
                // carrying the exception message.
                fetchMarketingMaterials(url).catch {
                    val response = AppServerResponse().apply {
                        httpCode = 500
                        rawBody = it.message
                    }
                    emit(Failure(response.toResult()))
                }.collect {
                    // Any Failure completes the deferred with a zero and an empty map, so the
                    // awaiting flow still finishes instead of waiting out the timeout.
                    when(it) {
                        is Success -> marketingMaterials.complete(it.data)
                        is Failure -> marketingMaterials.complete(MarketingMaterials(0, emptyMap()))
                    }
                }
            }.join()
        }

        // Every collection awaits the same deferred, so a second collector gets the same value
        // without a new request.
        return flow {
                val response = AppServerResponse().apply {
                    httpCode = 500
                    rawBody = "Timeout on get MarketMaterials"
                }
                // Returns null only if 8000 ms pass before await completes. A fetch that ends at 3
                // s emits Success; one that ends at 9 s yields only the timeout Failure.
                val result = withTimeoutOrNull(8000) { // should be within 8 seconds
                    emit(Success(marketingMaterials.await()))
                }
                if (result == null) {
                    emit(Failure(response.toResult()))
                }

            }
        }

    private fun fetchMarketingMaterials(links: String): Flow<Result2<MarketingMaterials, SdkServerResponse>> = flow {
        // Blocks the collecting thread, which is why the fetch is collected on the IO dispatcher.
        val response = passThruRequester.synchronousRequest(
            GET,
            links,
            null,
            null,
            null,
            true)!!

        CLog.i(TAG, "response :${response.httpCode} - Received Marketing Materials ${response.response}")
        // Any status other than GET's success code is reported as 500 and ends the flow before
        // decoding.
        if (response.httpCode != GET.successHttpResponseCode) {
            CLog.e(TAG, "Error unable to fetch MarketingMaterials from server ")
            val apiErrorResponse = AppServerResponse().apply {
                httpCode = 500
                rawBody = "Error unable to fetch MarketingMaterials from server"
            }
            emit(Failure(apiErrorResponse.toResult()))
            return@flow
        }
        try {
            val mat = serializers.json.decodeFromString(MarketingMaterials.serializer(), response.response)
            emit(Success(mat))
        } catch (ex: Exception) {
            CLog.e(TAG, "Error in parsing getMarketingMaterials:${ex.message}")
            val parseErrorResponse = AppServerResponse().apply {
                httpCode = 500
                rawBody = ex.message
            }
            emit(Failure(parseErrorResponse.toResult()))
        }
    }
}

/**
 * A relative path, passed to the requester as its links argument.
 */
private const val url = "/mobile/v3/get_marketing_materials"
private const val TAG = "MarketingMaterialsApiImpl"
