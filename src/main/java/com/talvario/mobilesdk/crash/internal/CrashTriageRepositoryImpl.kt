/*
 * Sends a user's response to a detected crash to the crash-assist API. Confirm reports whether
 * emergency services were requested, and feedback reports whether the user verified the crash.
 * Both run on the IO dispatcher and take the first session info from the provider. Each writes
 * that session info back through updateSessionInfo before building a request stamped with the
 * current time. The request is then sent, keyed by correlation ID and crash ID.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.network.crashassist.model.CrashConfirmationRequest
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.CrashFeedbackRequest
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.Clocks
import com.talvario.mobilesdk.util.internal.CoroutineDispatchers
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.time.Instant

internal class CrashTriageRepositoryImpl(
    private val crashAssistService: CrashAssistAccidentsApi,
    private val clocks: Clocks,
    private val idProvider: SessionInfoProvider,
    private val dispatchers: CoroutineDispatchers,
) : CrashTriageService {
    override suspend fun confirm(crash: InternalCrash, emsRequested: Boolean): Unit = withContext(dispatchers.ioDispatcher) {
        // first() suspends until the session flow emits once, so no request is built or sent
        // before a session value exists.
        val sessionInfo = idProvider.getSessionInfos().first()
        idProvider.updateSessionInfo(sessionInfo)

        // A crash without a correlation ID gets a fresh random UUID on every call, so repeated
        // calls for that crash go out under different IDs.
        val correlationId = crash.correlationId ?: UUID.randomUUID().toString()
        // Instant.toString yields ISO-8601 text in UTC with a Z suffix, read from the injected UTC
        // clock.
        val timeOfEmsRequest = Instant.now(clocks.utcClock).toString()
        val request = CrashConfirmationRequest(
            emsRequested = emsRequested,
            timeOfEmsRequest = timeOfEmsRequest,
        )
        crashAssistService.requestEmsServices(
            correlationId = correlationId,
            crashNotificationId = crash.crashId,
            body = request,
        )
    }

    /**
     * Follows the same steps as confirm, but the body carries the user's verification flag and
     * time and is sent through submitUserVerification.
     */
    override suspend fun feedback(crash: InternalCrash, userVerified: Boolean): Unit = withContext(dispatchers.ioDispatcher) {
        val sessionInfo = idProvider.getSessionInfos().first()
        idProvider.updateSessionInfo(sessionInfo)

        val correlationId = crash.correlationId ?: UUID.randomUUID().toString()
        val userVerifiedTime = Instant.now(clocks.utcClock).toString()
        val request = CrashFeedbackRequest(
            userVerified = userVerified,
            userVerifiedTime = userVerifiedTime,
        )

        crashAssistService.submitUserVerification(
            correlationId = correlationId,
            crashNotificationId = crash.crashId,
            body = request
        )
    }

}
