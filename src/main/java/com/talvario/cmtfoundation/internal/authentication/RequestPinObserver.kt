/*
 * Turns one RxJava PIN request answer into a suspended coroutine result by resuming the stored
 * continuation from onNext or onError. An HTTP 200 answer resumes with true. Any other code
 * resumes with a failure that carries only that code and an empty SdkResponseException. onError
 * parses a JSON body cut from the exception text into a failed SdkServerResponse. It uses a try
 * expression whose catch yields a 500 response instead.
 */
package com.talvario.cmtfoundation.internal.authentication

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.talvario.cmtfoundation.api.common.result.SdkResponseException
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.RequestPinResponse
import com.google.gson.Gson
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import response.Result2

internal class RequestPinObserver(private val authenticationApi: AuthenticationApiImpl,
                                  private val continuation: Continuation<Result2<SdkServerResponse, Boolean>>,
                                  private val pin: String) : Observer<RequestPinResponse> {
    private var disposable: Disposable? = null
    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(t: RequestPinResponse) {
        // Only httpCode is read, and the AppServerResponse type exposes it.
        val response: AppServerResponse = t
        // Disposed on the first answer, because the continuation may be resumed only once.
        disposable?.dispose()
        authenticationApi.cmtLogger.i("AuthenticationApiImpl", "response :${response.httpCode} - Received requestUserPin $response")
        if (response.httpCode == HttpURLConnection.HTTP_OK) {
            continuation.resume(Result2.Success(true))
        } else {
            val failure = SdkServerResponse()
            failure.success = false
            failure.httpCode = response.httpCode
            failure.errorResult = SdkResponseException()
            continuation.resume(Result2.Failure(failure))
        }
    }

    override fun onError(e: Throwable) {
        authenticationApi.cmtLogger.e("AuthenticationApiImpl", " Error in requestUserPin ${e.message}")
        val errorMessage = e.toString()
        // A message counts as carrying JSON only if it holds both braces. The JSON runs from the
        // first '{' to the last '}', so Error {"httpCode":403} yields {"httpCode":403}.
        if (errorMessage.contains('{') && errorMessage.contains('}')) {
            //extract json from error message
            val jsonMessage: String = errorMessage.substring(errorMessage.indexOf('{'), errorMessage.lastIndexOf('}') + 1)
            val failureResponse = try {
                val gson = Gson()
                val sdkServerErrorResponse: Map<*, *> = gson.fromJson(jsonMessage, MutableMap::class.java)!!
                // Gson gives untyped numbers as Double, so 403 is read as 403.0 and stored below
                // as 403.
                val errorCode = sdkServerErrorResponse.get("httpCode") as Double
                val response = SdkServerResponse()
                val errorResponse = SdkResponseException()
                // valueOf throws IllegalArgumentException for a name outside SdkServerErrorCode.
                // The catch then replaces the whole response with the 500 fallback, not just the
                // code.
                errorResponse.errorCode = SdkServerErrorCode.valueOf(sdkServerErrorResponse.get("errorCode") as String)
                errorResponse.errorMessage = sdkServerErrorResponse.get("errorMessage") as String
                response.success = false
                response.httpCode = errorCode.toInt()
                response.errorResult = errorResponse
                response.rawBody = jsonMessage
                response
            } catch (ex: RuntimeException) {
                val response = SdkServerResponse()
                response.httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
                response.errorResult = SdkResponseException()
                response
            }
            // Both branches of the try yield the response that is resumed here.
            continuation.resume(Result2.Failure(failureResponse))
        } else {
            //default error response when the message carries no json
            val response = SdkServerResponse()
            response.httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
            val errorResponse = SdkResponseException()
            response.errorResult = errorResponse
            continuation.resume(Result2.Failure(response))
        }
    }

    /**
     * Nothing to do here, because the answer is delivered in onNext.
     */
    override fun onComplete() {
    }
}
