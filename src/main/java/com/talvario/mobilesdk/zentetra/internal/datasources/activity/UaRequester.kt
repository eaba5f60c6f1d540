/*
 * Declares something that requests activity updates. It reports whether it is active, hands out a
 * Stoppable request handle and runs as a suspending task.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

interface UaRequester {

    fun isActive(): Boolean
    fun getRequest(): Stoppable

    suspend fun run()

    data class Config(val stopDelay: Duration) {
        companion object {
            /**
             * The default stop delay is three seconds.
             */
            val DEFAULT = Config(3.toDuration(DurationUnit.SECONDS))
        }
    }

    interface Stoppable {
        /** Asks for activity updates every [interval]; [expedite] asks for active tracking. */
        fun addRequest(interval: Duration, expedite: Boolean)

        /**
         * start forwards to addRequest, passing activeTracking as expedite.
         */
        fun start(interval: Duration, activeTracking: Boolean) = addRequest(interval, activeTracking)

        fun stop()
    }
}
