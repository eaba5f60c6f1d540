/*
 * Contract for storing a session id and observing ids, which may be null.
 */
package com.talvario.mobilesdk.core.internal

import kotlinx.coroutines.flow.Flow

internal interface SessionIdStore {
    fun sessionIds(): Flow<String?>

    suspend fun storeSessionId(sessionId: String)
}
