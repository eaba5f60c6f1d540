package com.talvario.mobilesdk.zentetra.internal.event

/**
 * The queue's event stream under the name the states and geofencing use: [EventSource2].
 */
typealias EventSource = EventSource2
