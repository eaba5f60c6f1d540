package com.talvario.mobilesdk.zentetra.internal.event

/**
 * Declared as a fun interface so callers can pass a lambda instead of an object.
 */
fun interface EventListener {
    fun onEvent(event: InternalEvent)

    /** Hands an event to the listener; the name data sources use. */
    fun push(event: InternalEvent) = onEvent(event)

    /** Hands an event to the listener; the name receivers use. */
    fun send(event: InternalEvent) = onEvent(event)
}
