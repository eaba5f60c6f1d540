/*
 * Lets blocking callers use the suspending event store: activateSession holds the calling thread
 * until saveEvent returns, passing an empty map as the last argument.
 */
package com.talvario.sdk.internal.auth

import com.talvario.mobilesdk.core.internal.EventStore
import kotlinx.coroutines.runBlocking

class SessionActivatorHelper(
        private val sessionActivator: EventStore
) {
    @Throws(InterruptedException::class)
    fun activateSession(sessionId: String, userId: String, shortUserId: Long) {
        runBlocking {
            sessionActivator.saveEvent(sessionId, userId, shortUserId, mapOf())
        }
    }
}
