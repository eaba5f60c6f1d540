package com.talvario.mobilesdk.zentetra.internal.datasources.sensor

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Turns the step-detector sensor on while at least one subscription is set up, and off a stop
 * delay after the last one stops.
 */
interface StepDetectRequester {
    /**
     * Ends one subscription.
     */
    interface StepDetectRequest {
        /** Counts this subscription toward keeping the sensor on. */
        fun setup()

        fun start() = setup()

        fun stop()
    }

    /**
     * Creates a new subscription; it counts once set up.
     */
    fun createSubscription(): StepDetectRequest

    /**
     * Runs the requester.
     */
    suspend fun run()

    data class Config(
        val enabled: Boolean,
        val stopDelay: Duration,
    ) {
        companion object {
            val DEFAULT = Config(
                enabled = true,
                stopDelay = 3.seconds,
            )
        }
    }
}
