/*
 * Requests a 15-second timed wakelock before forwarding each event, unchanged, to the wrapped
 * listener.
 */
package com.talvario.mobilesdk.zentetra.internal.wakelock

import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.event.BootEvent
import com.talvario.mobilesdk.zentetra.internal.event.Event2
import com.talvario.mobilesdk.zentetra.internal.event.EventListener
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceErrorEvent
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.event.UatEvent
import kotlin.time.Duration.Companion.seconds

/** Wraps the given EventListener delegate in a new EventListener that acquires a timed wakelock,
 * tagged by the kind of event, before each event is passed to the delegate. */
internal class WakelockEventDelegate(
    private val delegate: EventListener,
    private val timedWakelocks: TimedWakelockAcquirer
) : EventListener {
    override fun onEvent(event: Event2) {
        // Both geofence event types share one tag, and any type not listed here falls to the Other
        // tag.
        val tag = when (event) {
            is GeofenceBreakEvent,
            is GeofenceErrorEvent -> "Acme.ZenteTra:Geofence"
            is LocationEvent -> "Acme.ZenteTra:Location"
            is ActivityEvent -> "Acme.ZenteTra:Activity"
            is UatEvent -> "Acme.ZenteTra:Uat"
            is BootEvent -> "Acme.ZenteTra:Boot"
            else -> "Acme.ZenteTra:Other"
        }

        // Requested before delegating so the device can stay awake while the delegate handles the
        // event; every event asks for its own lock, even when an earlier one has not yet expired.
        timedWakelocks.acquire(LOCK_TIMEOUT, tag)

        delegate.onEvent(event)
    }

    private companion object {
        /**
         * Fixed for every event kind; it is not read from configuration.
         */
        private val LOCK_TIMEOUT = 15.seconds
    }
}
