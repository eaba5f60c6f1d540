/*
 * Defines one stage that turns an upstream flow of internal events into a filtered flow.
 */
package com.talvario.mobilesdk.zentetra.internal.event.filters

import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import kotlinx.coroutines.flow.Flow

interface EventFilter {
    fun filter(upstream: Flow<InternalEvent>): Flow<InternalEvent>
}
