/*
 * Turns a count of held handles into one partial wakelock that is renewed on a timer. Each handle
 * changes holdCount at most once per hold or release. run watches holdCount and, while it is
 * positive, loops in holdWakelock, which acquires a fresh timed lock every renew period before
 * releasing the previous one. When the count settles at zero, collectLatest cancels that loop, and
 * its finally block releases the last lock. Handles have no effect unless run is being collected.
 */
package com.talvario.mobilesdk.zentetra.internal.wakelock

import android.os.PowerManager
import android.os.PowerManager.WakeLock
import app.convert.toDuration
import app.diagnostics.ConfigurationSnapshot
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Holds a partial wakelock, renewed periodically, while any handle is held.
 */
internal class WakelockRequesterImpl(
    private val powerManager: PowerManager,
    configuration: ConfigurationSnapshot
) : WakelockRequester {

    inner class WakelockHandleImpl : WakelockRequester.WakelockHandle {
        private val held: AtomicBoolean = AtomicBoolean(false)

        override fun hold() {
            // Repeated hold calls on one handle count once, while two handles add two.
            if (held.compareAndSet(false, true)) {
                holdCount.update { it + 1 }
            }
        }

        override fun release() {
            // A release without a hold, or a second release, leaves the count unchanged.
            if (held.compareAndSet(true, false)) {
                holdCount.update { it - 1 }
            }
        }
    }

    private val logger = LoggerFactory.createLogger("DD.WakelockRequester")

    /** The number of users of the wakelock handles. */
    private val holdCount = MutableStateFlow(0)
    /**
     * Each setting falls back to its default when toDuration returns null. If the renew period is
     * not shorter than the expiry, the lock times out before the next renewal.
     */
    private val config = WakelockRequester.Config(
        stopDelay = configuration.values["udd.wakelock.stopDelay"].toDuration()
            ?: WakelockRequester.Config.DEFAULT.stopDelay,
        wakelockExpiry = configuration.values["udd.wakelock.wakelockExpiry"].toDuration()
            ?: WakelockRequester.Config.DEFAULT.wakelockExpiry,
        wakelockRenewPeriod = configuration.values["udd.wakelock.wakelockRenewPeriod"].toDuration()
            ?: WakelockRequester.Config.DEFAULT.wakelockRenewPeriod,
    )

    override suspend fun run() {
        holdCount
            .debounce { count -> if (count == 0) config.stopDelay else Duration.ZERO }
            .map { it > 0 }
            .distinctUntilChanged()
            .collectLatest { shouldHold ->
                if (shouldHold) {
                    // This call suspends until collectLatest cancels it for the next distinct
                    // value.
                    holdWakelock()
                }
            }
    }

    override fun newHandle(): WakelockHandleImpl {
        return WakelockHandleImpl()
    }

    private suspend fun holdWakelock() {
        var mostRecentWakeLock: WakeLock? = null
        try {
            logger.info("holding wakelock")
            while (true) {
                // Acquire the new wakelock before releasing the previous one so there is no gap.
                val newWakeLock = acquireWakeLock()
                // On the first pass the previous lock is null and is skipped. If acquisition
                // failed, the old lock is still released and null is stored.
                releaseWakeLock(mostRecentWakeLock)
                mostRecentWakeLock = newWakeLock
                delay(config.wakelockRenewPeriod)
                logger.warn("Renewing wakelock")
            }
        } finally {
            // This runs on cancellation and releases whichever lock was stored last.
            releaseWakeLock(mostRecentWakeLock)
            logger.info("done holding wakelock")
        }
    }

    private fun acquireWakeLock(): WakeLock? {
        var wakeLock: WakeLock? = null
        try {
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "Acme.ZenteTra:WakelockRequester"
            )
            // Because the acquire is timed, the lock expires after wakelockExpiry even if it is
            // never released.
            wakeLock.acquire(config.wakelockExpiry.inWholeMilliseconds)
            logger.info("acquireWakeLock success")
        } catch (t: Throwable) {
            logger.error("acquireWakeLock failed", throwable = t)
            // If acquire threw after the lock object was created, that object is dropped and null
            // is returned.
            wakeLock = null
        }
        return wakeLock
    }

    private fun releaseWakeLock(wakeLock: WakeLock?) {
        try {
            // Null locks, and locks that have already timed out, are skipped.
            if (wakeLock?.isHeld == true) {
                wakeLock.release()
                logger.info("releaseWakeLock success")
            }
        } catch (t: Throwable) {
            logger.error("releaseWakeLock failed", throwable = t)
        }
    }
}
