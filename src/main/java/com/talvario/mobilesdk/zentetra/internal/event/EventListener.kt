package com.talvario.mobilesdk.zentetra.internal.event

/**
 * Declared as a fun interface so callers can pass a lambda instead of an object.
 */
fun interface EventListener {
    fun onEvent(event: InternalEvent)
}
