/*
 * Turns one RxJava PIN authentication answer into the result of a suspended coroutine call by
 * resuming the stored continuation from onNext or onError. onSubscribe keeps the Disposable so
 * that onNext can cancel the stream when the first answer arrives. An HTTP 200 answer pushes the
 * FCM token and turns off trip result notifications, then resumes with the profile mapped to
 * CMTProfile. Any other code resumes with a failure that holds only that code. onError cuts a JSON
 * body out of the exception text and builds a failed SdkServerResponse from its httpCode,
 * errorCode and errorMessage, with HTTP 500 as the fallback.
 */
package com.talvario.cmtfoundation.internal.authentication

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import com.talvario.cmtfoundation.api.common.result.SdkResponseException
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.sdk.types.AuthPinResponse
import com.google.gson.Gson
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import mapper.toCmtProfile
import model.CMTProfile
import response.Result2

internal class AuthenticatePinObserver(private val authenticationApi: AuthenticationApiImpl,
                                       private val continuation: Continuation<Result2<SdkServerResponse, CMTProfile>>,
                                       private val pin: String) : Observer<AuthPinResponse> {

    /**
     * Stays null until onSubscribe runs, and while it is null onNext skips the dispose.
     */
    private var disposable: Disposable? = null
    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(t: AuthPinResponse) {
        val response: AuthPinResponse = t
        // Cancels the stream on the first answer, because the continuation may be resumed only
        // once.
        disposable?.dispose()
        authenticationApi.cmtLogger.i("AuthenticationApiImpl", "response :${response.httpCode} - Received authenticatePin $response")
        if (response.httpCode == HttpURLConnection.HTTP_OK) {
            // Both calls run before the resume, so the caller sees success only after they have
            // returned.
            authenticationApi.updateFcmTokenToSdk()
            authenticationApi.sdkManager.disableTripResultNotification()
            val profile = response.profile
            val cmtProfile = profile.toCmtProfile()
            continuation.resume(Result2.Success(cmtProfile))
        } else {
            val failure = SdkServerResponse()
            failure.success = false
            failure.httpCode = response.httpCode
            failure.errorResult = SdkResponseException()
            continuation.resume(Result2.Failure(failure))
        }
    }

    override fun onError(e: Throwable) {
        authenticationApi.cmtLogger.e("AuthenticationApiImpl", " Error in authenticateUserPin ${e.message}")
        val errorMessage = e.toString()
        if (errorMessage.contains('{') && errorMessage.contains('}')) {
            val gson = Gson()
            val response = SdkServerResponse()
            // Any RuntimeException in this block falls to the 500 fallback. Causes include
            // malformed JSON, a missing or mistyped key, and text like }x{ where the last brace
            // comes before the first.
            try {
                //extract json from error message
                val jsonMessage: String = errorMessage.substring(errorMessage.indexOf('{'), errorMessage.lastIndexOf('}') + 1)
                val sdkServerErrorResponse: Map<*, *> = gson.fromJson(jsonMessage, MutableMap::class.java)!!
                // Gson reads untyped JSON numbers as Double, so 401 arrives as 401.0 and toInt
                // below turns it back into 401.
                val errorCode = sdkServerErrorResponse.get("httpCode") as Double
                val errorResponse = SdkResponseException()
                // A server code that matches no SdkServerErrorCode constant name leaves errorCode
                // unset.
                SdkServerErrorCode.values().firstOrNull { it.name == sdkServerErrorResponse.get("errorCode") }?.let { errorResponse.errorCode = it }
                errorResponse.errorMessage = sdkServerErrorResponse.get("errorMessage") as String
                response.success = false
                response.httpCode = errorCode.toInt()
                response.errorResult = errorResponse
                response.rawBody = jsonMessage
            } catch (ex: RuntimeException) {
                response.success = false
                response.httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
                response.errorResult = SdkResponseException()
            }
            continuation.resume(Result2.Failure(response))
        } else {
            //default error response when the message carries no json
            val response = SdkServerResponse()
            response.httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
            val errorResponse = SdkResponseException()
            response.errorResult = errorResponse
            continuation.resume(Result2.Failure(response))
        }
    }

    override fun onComplete() {
    }
}
