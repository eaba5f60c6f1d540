package com.talvario.mobilesdk.zentetra.internal.wakelock

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * Keeps a wakelock held while any of its handles is held.
 */
interface WakelockRequester {
    /** Start looking for wakelockRequests. This should normally never return. */
    suspend fun run()

    /**
     * Create a wakelock handle. That handle can be held, which will block the device from sleeping,
     * or released, which will allow the device to go to sleep.
     */
    fun newHandle(): WakelockHandle

    interface WakelockHandle {
        /** Hold the wakelock through this handle until [release]. */
        fun hold()

        /** Release this handle's hold on the wakelock. */
        fun release()
    }

    /**
     * wakelockRenewPeriod must stay below wakelockExpiry, or the held wakelock times out before
     * the next one is acquired.
     */
    data class Config(
        /**
         * When there are no wakelock requests, the stopDelay adds some delay before the wakelock
         * is released.
         */
        val stopDelay: Duration,
        /** How long each acquired wakelock is held before it expires. */
        val wakelockExpiry: Duration, // how long to hold the wakelock for each independent wakelock
        /** How often this process requests a wakelock when there is an active wakelock request */
        val wakelockRenewPeriod: Duration, // how often we renew the wakelock
    ) {
        companion object {
            /**
             * Renewing at 50 minutes against a 59-minute expiry leaves a 9-minute margin before
             * the current wakelock would time out.
             */
            val DEFAULT = Config(
                stopDelay = 5.seconds,
                wakelockExpiry = 59.minutes,
                wakelockRenewPeriod = 50.minutes,
            )
        }
    }
}
