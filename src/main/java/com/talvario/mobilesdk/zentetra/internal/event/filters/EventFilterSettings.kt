/*
 * Extends EventFilter with a Config holding an enabled flag and a Duration threshold, defaulting
 * to enabled with ten minutes.
 */
package com.talvario.mobilesdk.zentetra.internal.event.filters

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

interface EventFilterSettings : EventFilter {
    data class Config(val enabled: Boolean, val threshold: Duration) {
        companion object {
            val DEFAULT = Config(true, 10.minutes)
        }
    }

}
