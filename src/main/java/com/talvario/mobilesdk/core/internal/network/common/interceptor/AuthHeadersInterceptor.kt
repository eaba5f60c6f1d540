package com.talvario.mobilesdk.core.internal.network.common.interceptor

import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.internal.SessionController
import com.talvario.mobilesdk.core.internal.SessionToken
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that attempts to retry requests when certain server error responses are received. Retry conditions include
 * session ID problems such as expired, malformed, etc. Authentication headers are added to the request before initially
 * sending the request, and in between retries in case there was a token refresh that needs to be propagated onto the next try.
 * Retries are attempted immediately with no delay, and up to [MAX_RETRIES]. If the request fails after the configured number
 * of retries an exception is thrown, and the server error interceptor ([ServerErrorInterceptor]) will provide [ServerError] with
 * details.
 */
internal class AuthHeadersInterceptor(
    private val sessionProvider: Provider<SessionController>
) : Interceptor {

    @Throws(ServerError::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Each pass re-reads the session controller and its token, so a token refreshed after a
        // failed attempt is what the next attempt sends. At most MAX_RETRIES requests go out.
        for (attempt in 1..MAX_RETRIES) {
            val hasRemainingRetries = attempt < MAX_RETRIES
            val currentSessionController = sessionProvider.get()

            // get the session ID from the SessionController
            val currentToken: SessionToken = runBlocking(EmptyCoroutineContext) {
                // A null token throws NotAuthenticatedError before any request is sent, on the
                // first or any later attempt.
                currentSessionController.getToken()
            } ?: throw NotAuthenticatedError()

            // header() replaces any existing value, so each attempt carries only the latest
            // session id.
            val request = chain.request().newBuilder()
                .header("X-Cmt-Session-id", currentToken.sessionId)
                .build()

            // proceed with the call
            // if the response was not successful, check if the error is one that we can retry. If we can retry, loop

            try {
                // Error responses only reach the catch below when a later interceptor, such as
                // ServerErrorInterceptor, throws ServerError for them. Otherwise they are returned
                // here as successes.
                val result = chain.proceed(request)
                // success! return the result
                return result
            } catch (e: ServerError) {
                // Only 401 with message "AUTHENTICATION_FAILED" or 400 with error code 10 count as
                // session errors. Null details never trigger a retry.
                val attemptRetry = when (e.httpErrorCode) {
                    401 -> e.details?.errorMessage == "AUTHENTICATION_FAILED"
                    400 -> e.details?.errorCode == 10
                    else -> false
                }

                if (attemptRetry) {
                    if (hasRemainingRetries) {
                        // wait for any session state change, to avoid pointless repeats.
                        val newToken: SessionToken = runBlocking(EmptyCoroutineContext) {
                            currentSessionController.getToken()
                        } ?: throw NotAuthenticatedError()
                        // An unchanged session id would make the retry identical, so the error is
                        // rethrown at once. A retry happens only when the id has changed.
                        if (currentToken.sessionId == newToken.sessionId) {
                            runBlocking {
                                // Exactly *one* of the two called `SessionController.observeSession` functions
                                // must be called during the network error handling to extend the session.
                                // No infinite retries - the responsibility to restore from errors falls on the
                                // application.
                                currentSessionController.observeSession().first()
                            }
                            throw e
                        }
                    } else {
                        // Exactly *one* of the two called `SessionController.observeSession` functions
                        // must be called during the network error handling to extend the session.
                        // No infinite retries - the responsibility to restore from errors falls on the
                        // application.
                        runBlocking {
                            currentSessionController.observeSession().first()
                        }
                        throw e
                    }
                    // retry with latest session id
                    continue
                } else {
                    // exception is not related to session expiration, re-throw
                    throw e
                }
            }

        }
        // Unreachable: on the final attempt every path either returns or throws.
        throw IllegalStateException("Unexpected: last retry should succeed or throw")
    }

    companion object {
        /**
         * Five attempts means at most five requests per call.
         */
        private const val MAX_RETRIES = 5 // first attempt + 4 retries
    }
}
