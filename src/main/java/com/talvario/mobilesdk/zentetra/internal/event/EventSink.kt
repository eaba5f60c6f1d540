package com.talvario.mobilesdk.zentetra.internal.event

/**
 * Where data sources put their events: the same type as [EventListener] (the event queue).
 */
typealias EventSink = EventListener
