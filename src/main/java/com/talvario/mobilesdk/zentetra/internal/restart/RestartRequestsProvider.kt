package com.talvario.mobilesdk.zentetra.internal.restart

import kotlinx.coroutines.flow.Flow

/**
 * Provides the flow of restart requests
 */
interface RestartRequestsProvider {

    /**
     * Each element is one restart request.
     */
    val restartRequests: Flow<Unit>
}
