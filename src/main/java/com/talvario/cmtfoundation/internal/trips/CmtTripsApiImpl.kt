/*
 * Fetches and patches a single drive record over a pass-through HTTP requester, and returns each
 * outcome as a one-element Flow of Result2. Both methods follow the same path: an offline check
 * that fails fast with NO_INTERNET, then a blocking request launched on the IO dispatcher in a new
 * CoroutineScope, then the status code or thrown exception is turned into Success or Failure. A
 * CompletableDeferred carries that single result from the launched coroutine back to the suspended
 * caller, and only its first completion counts. The flow is built after the result is ready, so
 * collecting it sends no request.
 */
package com.talvario.cmtfoundation.internal.trips

import app.drive.Drive
import com.talvario.cmtfoundation.api.common.result.SdkResponseException
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.common.cmtApi.CmtApi
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.AppServerResponseException
import java.net.HttpURLConnection
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import response.Result2
import server.result.toErrorResult
import server.result.toResult

/**
 * Keeps no state between calls. cmtApi supplies the requester, dispatchers, logger, network flag
 * and a Json instance, while serializers is used only to encode the PATCH body.
 */
class CmtTripsApiImpl(
    private val cmtApi: CmtApi,
    private val serializers: SerializersImpl,
) {

    /**
     * Reads one drive by id with GET. The caller stays suspended until the launched request
     * finishes, even though the work runs on the IO dispatcher.
     */
    suspend fun getDrive(driveId: String): Flow<Result2<Drive, SdkServerResponse>> {
        val endpoint = "/api/v1/drives/%s"
        // driveId is inserted as-is through %s, so "abc" gives /api/v1/drives/abc.
        val path = String.format(endpoint, driveId)
        val type = PassThruRequester.REQUEST_METHOD.GET

        // When offline, no coroutine is launched and the Failure carries only the NO_INTERNET
        // error, with no HTTP code set here.
        if (!cmtApi.sdk.appModel.isNetworkAvailable) {
            val error = SdkResponseException(SdkServerErrorCode.NO_INTERNET)
            val failure = SdkServerResponse(error = error)
            return flowOf(Result2.Failure(failure))
        }

        // Links the launched coroutine to this suspended call, and the first complete call below
        // decides the result.
        val deferred = CompletableDeferred<Result2<Drive, SdkServerResponse>>()
        CoroutineScope(cmtApi.dispatchers.io).launch {
            try {
                // Any exception thrown by the request, including AppServerResponseException, goes
                // to the catch block.
                val asyncResponse =
                    cmtApi.requester.synchronousRequest(type, path, null, null, null, false)

                cmtApi.logger.i(
                    "CmtTripsApiImpl",
                    "response :${asyncResponse.httpCode} - Received getDrive ${asyncResponse.response}"
                )

                // The bounds are inclusive, so codes 200 through 299 count as success.
                if (asyncResponse.httpCode in 200..299) {
                    // An empty 2xx body is replaced by a fixed object text before decoding.
                    val response = asyncResponse.response.ifEmpty {
                        "{ ignoreField: x }"
                    }
                    // If decoding throws, no Success is set and the catch block reports a 500
                    // failure.
                    val result =
                        cmtApi.serializers.json.decodeFromString(Drive.serializer(), response)
                    deferred.complete(Result2.Success(result))
                }

                // An already completed deferred ignores this failure.
                deferred.complete(
                    Result2.Failure(
                        AppServerResponse().apply {
                            // On a non-2xx code, for example a 404 with body text, the result is
                            // built from code 404 and that raw body, then converted by toResult.
                            httpCode = asyncResponse.httpCode
                            rawBody = asyncResponse.response
                        }.toResult()
                    )
                )
            } catch (t: Exception) {
                val sdkResponse = AppServerResponse()
                val isAppServerResponseException =
                    t is AppServerResponseException

                // Server exceptions keep their own httpCode and error result, and return@launch
                // skips the generic 500 mapping below.
                if (isAppServerResponseException) {
                    val error = t.toErrorResult()
                    deferred.complete(
                        Result2.Failure(SdkServerResponse(t.httpCode, error = error))
                    )
                    return@launch
                }

                // Any other exception, such as a decode or I/O error, is reported as HTTP 500 with
                // the exception message as the raw body.
                sdkResponse.httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
                sdkResponse.rawBody = t.message
                sdkResponse.errorResult =
                    if (isAppServerResponseException) t as AppServerResponseException else null

                deferred.complete(Result2.Failure(sdkResponse.toResult()))
            }
        }
        // Wraps the value that is already computed, so every collector of this flow sees the same
        // single result.
        return flowOf(deferred.await())
    }

    /**
     * Sends a PATCH that sets the drive's transportation mode and decodes the returned drive,
     * handling errors the same way getDrive does.
     */
    suspend fun updateTransportationMode(
        driveId: String,
        transportationMode: ClassificationLabel,
        isPrelabeled: Boolean,
    ): Flow<Result2<Drive, SdkServerResponse>> {
        // The enum constant's name is sent as the label, so renaming a ClassificationLabel
        // constant changes the value sent to the server.
        val label = transportationMode.name
        val data = mutableMapOf<String, String>()
        data["transportation_mode"] = label
        // Only prelabelled updates add business_note. Otherwise the JSON body holds the single
        // transportation_mode key.
        if (isPrelabeled) {
            data["business_note"] = "PreLabel"
        }
        val type = "/api/v1/drives/%s"
        val path = String.format(type, driveId)
        val method = PassThruRequester.REQUEST_METHOD.PATCH
        // Encoded with the injected serializers, while the response below is decoded with
        // cmtApi.serializers.
        val body = serializers.json.encodeToString(data)

        // The body is built before this check, but nothing is sent when offline.
        if (!cmtApi.sdk.appModel.isNetworkAvailable) {
            val error = SdkResponseException(SdkServerErrorCode.NO_INTERNET)
            val failure = SdkServerResponse(error = error)
            return flowOf(Result2.Failure(failure))
        }

        val deferred = CompletableDeferred<Result2<Drive, SdkServerResponse>>()
        CoroutineScope(cmtApi.dispatchers.io).launch {
            try {
                val asyncResponse =
                    cmtApi.requester.synchronousRequest(method, path, null, null, body, false)

                cmtApi.logger.i(
                    "CmtTripsApiImpl",
                    "response :${asyncResponse.httpCode} - Received updateTransportationMode ${asyncResponse.response}"
                )

                // Uses the same inclusive 2xx range as getDrive, and an empty PATCH response is
                // decoded from the fixed object text.
                if (asyncResponse.httpCode in 200..299) {
                    val response = asyncResponse.response.ifEmpty {
                        "{ ignoreField: x }"
                    }
                    val result =
                        cmtApi.serializers.json.decodeFromString(Drive.serializer(), response)
                    deferred.complete(Result2.Success(result))
                }

                // An already completed deferred ignores this failure.
                deferred.complete(
                    Result2.Failure(
                        AppServerResponse().apply {
                            httpCode = asyncResponse.httpCode
                            rawBody = asyncResponse.response
                        }.toResult()
                    )
                )
            } catch (t: Exception) {
                val sdkResponse = AppServerResponse()
                val isAppServerResponseException =
                    t is AppServerResponseException

                // As in getDrive, a server exception keeps its own code and error, and the launch
                // ends here without the 500 mapping.
                if (isAppServerResponseException) {
                    val error = t.toErrorResult()
                    deferred.complete(
                        Result2.Failure(SdkServerResponse(t.httpCode, error = error))
                    )
                    return@launch
                }

                sdkResponse.httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
                sdkResponse.rawBody = t.message
                sdkResponse.errorResult =
                    if (isAppServerResponseException) t as AppServerResponseException else null

                deferred.complete(Result2.Failure(sdkResponse.toResult()))
            }
        }
        return flowOf(deferred.await())
    }
}
