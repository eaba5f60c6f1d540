package com.talvario.mobilesdk.zentetra.internal.datasources.sensor

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * createSubscription returns the concrete implementation type, not Stoppable.
 */
interface StepCountRequester {
    /**
     * Stops step counting.
     */
    interface Stoppable {
        /** Counts steps over windows of [interval] while this subscription lasts. */
        fun updateWindow(interval: Duration)

        fun start(interval: Duration) = updateWindow(interval)

        fun stop()
    }

    /**
     * Creates a new subscription.
     */
    fun createSubscription(): Stoppable

    /**
     * Runs the requester.
     */
    suspend fun run()

    data class Config(
        val enabled: Boolean,
        val samplingWindow: Duration,
        val stopDelay: Duration,
    ) {
        companion object {
            /**
             * Counting is on by default, with a 5-second sampling window and a 3-second stop
             * delay.
             */
            val DEFAULT = Config(
                enabled = true,
                samplingWindow = 5.seconds,
                stopDelay = 3.seconds,
            )
        }
    }
}
