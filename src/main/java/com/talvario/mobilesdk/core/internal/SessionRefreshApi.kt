package com.talvario.mobilesdk.core.internal

import retrofit2.http.Body as a_2
import retrofit2.http.POST as o
import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshRequest
import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshResponse

internal interface SessionRefreshApi {
    /**
     * The path is fixed here, and the request and response types come from the auth service
     * models.
     */
    @o("/mobile/v3/refresh_session")
    suspend fun refreshSession(@a_2 request: SessionIdRefreshRequest): SessionIdRefreshResponse
}
