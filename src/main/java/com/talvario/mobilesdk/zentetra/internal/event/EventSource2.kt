package com.talvario.mobilesdk.zentetra.internal.event

import kotlinx.coroutines.flow.Flow

/**
 * Events are exposed as a Flow, so a consumer receives them by collecting it.
 */
interface EventSource2 {
    val events: Flow<InternalEvent>

    /** The events as the states read them: [events]. */
    fun flow(): Flow<InternalEvent> = events
}
