/*
 * Declares how car connection tracking is exposed: a monitor publishes the latest
 * CarConnectionEvent as a StateFlow, and a Factory builds one from the internal event stream, a
 * coroutine scope and a Config.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.carconnection

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import com.talvario.mobilesdk.zentetra.internal.event.CarConnectionEvent

interface CarConnectionMonitor {

    data class Config(
        /**
         * Whether the monitor should collect data.
         */
        val enabled: Boolean,
    ) {

        companion object {
            /**
             * Tracking is on by default, so the factory returns the event-driven monitor for this
             * config.
             */
            val DEFAULT: Config = Config(enabled = true)
        }
    }

    val state: StateFlow<CarConnectionEvent>

    interface Factory {

        fun create(
            events: Flow<InternalEvent>,
            scope: CoroutineScope,
            config: Config,
        ): CarConnectionMonitor
    }
}
