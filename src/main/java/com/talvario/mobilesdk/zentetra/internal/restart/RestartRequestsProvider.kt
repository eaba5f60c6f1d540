package com.talvario.mobilesdk.zentetra.internal.restart

import kotlinx.coroutines.flow.Flow

/**
 * Provides the flow of restart requests
 */
fun interface RestartRequestsProvider {

    /**
     * The element type is star-projected, so collectors cannot rely on the emitted value's type.
     */
    fun getRestartRequests(): Flow<*>
}
