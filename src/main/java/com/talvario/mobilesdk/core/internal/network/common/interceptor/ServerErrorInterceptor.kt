/*
 * Turns every unsuccessful response into a thrown ServerError, after reading the body up to a size
 * cap. The body text is decoded with a content-based polymorphic serializer that picks one of two
 * response shapes, and the parsed shape fills ErrorDetails. If parsing fails, details stay null,
 * but the raw body text and HTTP status still travel in the error.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor

import com.talvario.mobilesdk.core.api.generic.error.ErrorDetails
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.internal.LogFacade
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that maps non-successful HTTP responses to [ServerError] exceptions, parsing out
 * the server-returned [ErrorDetails] if available.
 */
internal class ServerErrorInterceptor : Interceptor {

    /**
     * Together, these settings let error bodies that have extra fields or loosely formatted JSON
     * still decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true

        serializersModule = SerializersModule {
            polymorphic(ServerErrorResponse::class) {
                subclass(ServerErrorResponse.MobileV3::class, ServerErrorResponse.MobileV3.serializer())
                subclass(ServerErrorResponse.ApiV1::class, ServerErrorResponse.ApiV1.serializer())
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // proceed with request
        val response = chain.proceed(request)

        // if response is successful return response, else generate error
        if (response.isSuccessful) {
            return response
        } else {
            // use() closes the body after reading. A missing body becomes an empty string, which
            // then fails to parse and leaves details null.
            val responseBodyString = response.body?.use { body ->
                body.source().run {
                    // request() buffers at least this many bytes when they are available. A short
                    // body is therefore read whole, while a longer one is read only as far as
                    // buffering reached.
                    request(BODY_BYTE_LIMIT)
                    buffer.readUtf8()
                }
            } ?: ""
            var errorDetails: ErrorDetails? = null
            // Only the MobileV3 shape overrides this. For example, a 400 with an ApiV1 body yields
            // ErrorDetails with code 400.
            var errorCode = response.code // default error code to http response code
            try {
                // attempt to parse error details
                val sdkResponse = json.decodeFromString(ServerErrorResponseSerializer, responseBodyString)
                when (sdkResponse) {
                    is ServerErrorResponse.MobileV3 -> {
                        // update error code based on parsed error
                        errorCode = sdkResponse.errorCode
                        // The parsed code goes only into ErrorDetails. The thrown ServerError
                        // keeps response.code as its httpErrorCode, so the two can differ.
                        errorDetails = ErrorDetails(
                            errorCode,
                            sdkResponse.errorMessage,
                            sdkResponse.errorDetails,
                        )
                    }

                    is ServerErrorResponse.ApiV1 ->
                        errorDetails = ErrorDetails(
                            errorCode,
                            sdkResponse.errorMessage,
                            sdkResponse.description.description,
                        )
                }

            } catch (e: IllegalArgumentException) {
                // on parsing failure, log and continue with null errorDetails
                val msg = "Failed to parse server error details"
                // Malformed JSON and a top-level value that is not an object both land here,
                // because kotlinx SerializationException extends IllegalArgumentException.
                LogFacade.instance.debug(SERVER_ERROR_INTERCEPTOR_TAG, msg, e)
            }

            // throw server error + details exceptions
            throw ServerError(
                url = request.url.toString(),
                httpErrorCode = response.code,
                httpErrorMessage = response.message,
                errorBodyText = responseBodyString,
                details = errorDetails,
            )
        }
    }

    /**
     * Picks the concrete shape from the parsed JSON tree before decoding. A body such as
     * {"error_code": 10} goes to MobileV3, and any other object goes to ApiV1.
     */
    private object ServerErrorResponseSerializer :
        JsonContentPolymorphicSerializer<ServerErrorResponse>(ServerErrorResponse::class) {
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ServerErrorResponse> =
            if (element.jsonObject.containsKey("error_code")) {
                ServerErrorResponse.MobileV3.serializer()
            } else {
                ServerErrorResponse.ApiV1.serializer()
            }
    }

    private companion object {
        private const val SERVER_ERROR_INTERCEPTOR_TAG = "ServerErrorInterceptor"
        private const val BODY_BYTE_LIMIT = 1L * 1024L * 1024L // = 1 MiB
    }

}
