/*
 * Each call builds a new partial wakelock and acquires it with a timeout, so the platform releases
 * it and no reference is kept.
 */
package com.talvario.mobilesdk.zentetra.internal.wakelock

import android.os.PowerManager
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlin.time.Duration

internal class TimedWakelockAcquirerImpl(
    private val powerManager: PowerManager
) : TimedWakelockAcquirer {
    private val logger = LoggerFactory.createLogger("DD.TimedWakelock")

    override fun acquire(duration: Duration, tag: String) {
        try {
            // The timeout is truncated to whole milliseconds, so 1.9 ms becomes 1 ms.
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag)
                .acquire(duration.inWholeMilliseconds)
        } catch (throwable: Throwable) {
            // Failures are logged with the tag and swallowed, so callers continue without a lock.
            logger.error(
                "acquireWakeLock failed",
                callSite = mapOf("tag" to tag),
                throwable = throwable
            )
        }
    }
}
