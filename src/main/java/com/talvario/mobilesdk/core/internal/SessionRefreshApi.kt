package com.talvario.mobilesdk.core.internal

import Sa.a_2
import Sa.o
import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshRequest
import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshResponse

interface SessionRefreshApi {
    /**
     * The path is fixed here, and the request and response types come from the auth service
     * models.
     */
    @o("/mobile/v3/refresh_session")
    suspend fun refreshSession(@a_2 request: SessionIdRefreshRequest): SessionIdRefreshResponse
}
