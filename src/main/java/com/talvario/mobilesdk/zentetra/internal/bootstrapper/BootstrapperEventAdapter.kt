/*
 * Adapts a Bootstrapper to the EventListener interface so it can receive events, passing each
 * event on unchanged.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.event.Event
import com.talvario.mobilesdk.zentetra.internal.event.EventListener

/**
 * Forwards events to the [Bootstrapper].
 */
class BootstrapperEventAdapter(
    val bootstrapper: Bootstrapper
) : EventListener {

    override fun onEvent(event: Event) {
        bootstrapper.onEvent(event)
    }
}
