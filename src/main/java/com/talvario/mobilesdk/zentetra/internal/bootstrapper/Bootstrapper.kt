package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.event.Event
import zentetra.config.CmtZenteTraConfiguration

/**
 * SDK bootstrapper.
 */
interface Bootstrapper {
    /** Prepares the bootstrapper before it is configured. */
    suspend fun prepare()

    /** Applies the given configuration. */
    suspend fun configure(config: CmtZenteTraConfiguration)

    /** Starts the main routines. */
    suspend fun run()

    /** Handles an [Event]. */
    fun onEvent(event: Event)
}
