/*
 * Retrofit service declaring the suspending session refresh call.
 */
package com.talvario.mobilesdk.core.internal

import retrofit2.http.Body
import retrofit2.http.POST
import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshRequest
import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshResponse

internal interface SessionRefreshApi {
    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host, dropping any
     * base path.
     */
    @POST("/mobile/v3/refresh_session")
    suspend fun refreshSession(@Body request: SessionIdRefreshRequest): SessionIdRefreshResponse
}
