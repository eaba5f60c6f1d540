package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequesterImpl.UaRegistration
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal interface UaRequester {

    val isActive: Boolean
    val request: UaRegistration

    suspend fun run()

    data class Config(val stopDelay: Duration) {
        companion object {
            /**
             * By default stopDelay is 3 seconds.
             */
            val DEFAULT = Config(3.toDuration(DurationUnit.SECONDS))
        }
    }

    interface Stoppable {
        fun stop()
    }
}
