/*
 * Logs each internal event passing through a flow as "received event" with its string form,
 * leaving events unchanged.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

fun Flow<InternalEvent>.logWith(log: (String, Map<String, String>, Throwable?) -> Unit): Flow<InternalEvent> =
    onEach { event ->
        log("received event", mapOf("event" to event.toString()), null)
    }
