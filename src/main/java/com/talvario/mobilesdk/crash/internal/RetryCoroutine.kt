package com.talvario.mobilesdk.crash.internal

import kotlinx.coroutines.delay
import java.time.Instant

// Waits and asks for another attempt while the polling deadline has not passed yet.
internal suspend fun retry(
    poller: CrashPollingImpl,
    pollingDeadline: Instant,
    retryDelay: Long,
): Boolean {
    // Reaching the deadline exactly already ends retrying. retryDelay is in milliseconds, and the
    // wait can be cancelled.
    return if (Instant.now(poller.clocks.utcClock).isBefore(pollingDeadline)) {
        delay(retryDelay)
        true
    } else {
        false
    }
}
