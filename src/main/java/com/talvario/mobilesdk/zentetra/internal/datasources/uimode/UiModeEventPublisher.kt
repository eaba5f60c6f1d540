/*
 * Bridges UI mode updates into the event queue. run collects the wrapper's flow and wraps each
 * mode value in a UiModeOsEvent, suspending for as long as the flow keeps emitting.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.uimode

import com.talvario.mobilesdk.zentetra.internal.event.EventListener
import com.talvario.mobilesdk.zentetra.internal.event.UiModeOsEvent
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import time.TimeProvider

/**
 * Collects UI mode updates and publishes them as events.
 */
class UiModeEventPublisher(
    private val timeProvider: TimeProvider,
    private val eventSink: EventListener,
    private val uiModeWrapper: UiModeWrapper,
) : UiModeTask {

    override suspend fun run() {
        uiModeWrapper.observeUiMode().collect {
            // The time is read at delivery, so repeated identical mode values still become
            // separate events with distinct times.
            val ddTime = timeProvider.toDdTime()
            eventSink.onEvent(UiModeOsEvent(ddTime, it))
        }
    }
}
