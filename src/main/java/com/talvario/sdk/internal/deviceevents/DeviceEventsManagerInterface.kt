package com.talvario.sdk.internal.deviceevents

import com.talvario.sdk.tuple.DeviceEvent
import com.talvario.sdk.tuple.DeviceEventTuple

/**
 * Records the phone's device events (boot, battery, permissions, ...) for the trip log. Written
 * from its callers.
 */
interface DeviceEventsManagerInterface {
    fun clear()

    fun dump()

    fun record(event: DeviceEventTuple)

    fun record(event: DeviceEvent)

    /** The retained events not yet sent with the device settings. */
    fun getRecent(): List<DeviceEventTuple>?

    /** Forgets the events the server has taken. */
    fun onMessageSent(events: List<DeviceEventTuple>?)
}
