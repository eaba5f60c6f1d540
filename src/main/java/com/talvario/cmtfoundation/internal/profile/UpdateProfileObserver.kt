/*
 * Turns one RxJava CoreProfile emission into a resumed coroutine, handing the continuation a
 * Result2 that holds either the mapped CmtProfile or an SdkServerResponse failure. onSubscribe
 * keeps the disposable so onNext can end the subscription after the first profile. onError pulls a
 * JSON body out of the exception text, and onComplete does nothing, so only onNext and onError
 * resume the continuation.
 */
package com.talvario.cmtfoundation.internal.profile

import com.talvario.cmtfoundation.api.common.result.SdkResponseException
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.sdk.CLog
import com.talvario.sdk.types.CoreProfile
import com.google.gson.Gson
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import mapper.toCmtProfile
import profile.model.CmtProfile
import response.Result2

internal class UpdateProfileObserver(private val continuation: Continuation<Result2<CmtProfile, SdkServerResponse>>): io.reactivex.Observer<CoreProfile> {
    private var disposable: io.reactivex.disposables.Disposable? = null
    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
        disposable = d
    }



    override fun onNext(value: CoreProfile) {
        // Disposing first ends the subscription after the first profile, so onNext resumes the
        // continuation at most once.
        disposable?.dispose()
        CLog.i("CmtProfileApiImpl","response :" + value.httpCode + " - Received updateProfile " + value)

        // Only HTTP 200 counts as success. Any other code, such as 404, becomes a Failure carrying
        // that code and an empty SdkResponseException.
        if (value.httpCode == 200) {
            continuation.resume(Result2.Success(value.toCmtProfile()))
        } else {
            val result = SdkServerResponse()
            result.isSuccess = false
            result.httpCode = value.httpCode
            result.errorResult = SdkResponseException()
            continuation.resume(Result2.Failure(result))
        }


    }

    override fun onError(e: Throwable) {
        CLog.e("CmtProfileApiImpl", " Error in updateProfile " + e.message)
        val exceptionMessage = e.toString()
        // The text counts as JSON only when it contains both a '{' and a '}'. Their order is not
        // checked.
        val predicate1: Boolean = exceptionMessage.contains('{')
        var isValidJsonFormat = false
        if (predicate1) {
            if (exceptionMessage.contains('}')) {
                isValidJsonFormat = true
            }
        }
        if (isValidJsonFormat) {
            // Keeps everything from the first '{' to the last '}' inclusive, so "Error: {\"a\":1}
            // end" yields "{\"a\":1}".
            val json = exceptionMessage.substring(
                exceptionMessage.indexOf('{'),
                exceptionMessage.lastIndexOf('}')+1
            )
            val result = SdkServerResponse()
            try {
                val map = Gson().fromJson(json, Map::class.java)
                // Gson reads JSON numbers in an untyped Map as Double, so 401 arrives as 401.0 and
                // toInt gives 401.
                val httpCode = map["httpCode"] as Double
                result.isSuccess = false
                result.httpCode = httpCode.toInt()
                result.errorResult = SdkResponseException().apply {
                    // An unknown enum name, a missing key or a wrong type throws here and falls
                    // into the catch.
                    errorCode = SdkServerErrorCode.valueOf(map["errorCode"] as String)
                    errorMessage = map["errorMessage"] as String
                }
                result.rawBody = json
            } catch (ex: Exception) {
                // A body that can't be parsed falls back to HTTP 500 with an empty error.
                result.httpCode = 500
                result.errorResult = SdkResponseException()
            }
            continuation.resume(Result2.Failure(result))
        } else {
            // Text without braces gets the same 500 fallback.
            val result = SdkServerResponse()
            result.httpCode = 500
            result.errorResult = SdkResponseException()
            continuation.resume(Result2.Failure(result))
        }
    }

    override fun onComplete() {
        // NA
    }
}
