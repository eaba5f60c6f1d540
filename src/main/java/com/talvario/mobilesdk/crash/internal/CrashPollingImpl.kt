/*
 * Drives crash polling from two streams: whether a session exists and the current polling
 * definition. Their combination yields the definition only while a session is present, otherwise
 * null. transformLatest cancels any running poll loop whenever that value changes. A non-null
 * definition starts a loop that calls poll, repeats under retry with an expiration and an
 * interval, and restarts after failures. collect keeps this running until the caller's coroutine
 * is cancelled.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.SystemClocks
import com.talvario.mobilesdk.util.internal.SystemTimeSource.Companion.repeatWhen
import com.talvario.mobilesdk.util.internal.exponentialBackoff
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.transformLatest

internal class CrashPollingImpl(
    val currentCrashPollingRepository: CurrentCrashPollingRepositoryImpl,
    val crashManager: RepositoryCrashManager,
    val idProvider: SessionInfoProvider,
    val clocks: SystemClocks
) : CrashCleanup {

    // Polls only while a session exists and a polling definition is present;
    // failed polls are retried with exponential backoff.
    override suspend fun run() {
        // Only session presence matters. With distinctUntilChanged below, a session change that
        // keeps it non-null and leaves the definition equal does not restart polling.
        idProvider.getSessionInfos().map { it != null }
            .combine(currentCrashPollingRepository.getPollingData(), transform = { id, definition ->
                if (!id) return@combine null
                definition
            })
            .distinctUntilChanged()
            .transformLatest { definition ->
                if (definition == null) {
                    // emptyFlow completes at once, so no polling runs until a later non-null
                    // definition arrives.
                    emitAll(emptyFlow())
                } else {
                    // Polling should stop at the expiration time. For example, an update at
                    // 10:00:00 with maxTimeInMillis 600000 gives 10:10:00.
                    val expiration = definition.accidentStateUpdatedAt
                        .plus(definition.maxTimeInMillis, ChronoUnit.MILLIS).toInstant()
                    val interval = definition.intervalInMillis
                    // The flow emits nothing and runs poll each time it is collected. retry, given
                    // the expiration and interval, governs each repeat. With maxAttempts at
                    // Long.MAX_VALUE, failures keep being retried from a first delay of one
                    // interval.
                    val poll = flow<Nothing?> { poll(this@CrashPollingImpl) }.repeatWhen {
                        retry(
                            this@CrashPollingImpl,
                            expiration,
                            interval
                        )
                    }
                        .retryWhen(
                            exponentialBackoff(
                                baseDelay = interval,
                                multiplier = 2.0,
                                maxDelay = Long.MAX_VALUE - 1,
                                maxAttempts = Long.MAX_VALUE
                            )
                        )
                    // This suspends until the poll loop ends or transformLatest cancels it for a
                    // new value.
                    emitAll(poll)
                }
            }.collect()
    }
}
