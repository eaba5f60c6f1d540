/*
 * Uploads one impact event to the alert API under a retry policy, dropping events older than
 * fifteen minutes. Each attempt builds the API model, works out the seconds between now and the
 * event timestamp, refreshes session info from the provider flow's first value to get the driver
 * id, and posts under a fresh random id. Client errors (4xx) end the retry loop quietly after
 * logging, and any other failure is rethrown so retryWith's predicate can decide whether to try
 * again.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.network.impact.ImpactApiModel
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.SystemTimeSource
import com.talvario.mobilesdk.util.internal.retryWith
import kotlinx.coroutines.flow.first
import drareria.ImpactEvent
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class ImpactUploaderImpl(
    private val impactService: ImpactAlertApi,
    private val idProvider: SessionInfoProvider,
    private val timeProvider: SystemTimeSource,
    private val networkErrorExtractor: NetworkErrorExtractor,
    private val retryConfiguration: CrashUploadBackoffPolicy
) : CrashEventHandler {
    private companion object {
        private const val TAG = "ImpactUploader"

        private val IMPACT_EXPIRATION_TIME = TimeUnit.MINUTES.toMillis(15)
    }

    override suspend fun handleEvent(event: ImpactEvent) {
        retryWith(retryConfiguration.retryPredicate) {
            try {
                // Read on every attempt, so a retried event can expire between attempts and its
                // offset grows with each retry.
                val currentTime = System.currentTimeMillis()
                if (currentTime - event.createdAtMillis > IMPACT_EXPIRATION_TIME) {
                    CrashLogger.info(
                        TAG,
                        "Impact sequence is expired",
                        mapOf("sequence" to event.sequence.toString())
                    )
                    // Returning from the block counts as success, so an expired event is never
                    // retried.
                    return@retryWith
                }

                val eventTimePlaceholder = ImpactApiModel(
                    event.magnitude,
                    event.startTime,
                    0L,
                    event.sequence,
                    event.peakTime,
                    event.endTime,
                    event.timestampSec,
                    event.ticks
                )

                // Example: a currentTime of 1,700,000,030,000 ms is 1,700,000,030 s, and with a
                // timestampSec of 1,700,000,000 the offset is 30.
                val impactOffsetSec = TimeUnit.MILLISECONDS.toSeconds(currentTime) - event.timestampSec

                val sessionInfo = idProvider.getSessionInfos().first()
                val idProviderSessionInfo = idProvider.updateSessionInfo(sessionInfo)

                // Drawn anew on each attempt, so every retry posts under a different sequence id.
                val sequenceId = UUID.randomUUID().toString()

                // The offset is only known at upload time, so it replaces the placeholder value
                val apiModel = eventTimePlaceholder.copy(offsetSec = impactOffsetSec)

                impactService.postImpactAlert(sequenceId, idProviderSessionInfo.driverId, apiModel)
            } catch (e: Throwable) {
                val networkErrorModel = networkErrorExtractor.mapError(e)
                if (networkErrorModel.httpCode in 400..499) {
                    CrashLogger.info(
                        TAG,
                        "Impact sequence upload failed but it is not retryable",
                        mapOf("sequence" to event.sequence.toString()),
                        e
                    )
                    return@retryWith
                }

                throw e
            }
        }
    }
}
