package com.talvario.mobilesdk.core.internal

/**
 * [EventStore] wrapper that makes sure all the session-related operations are awaiting for its initialization
 */
internal class InitAwaitSessionActivator(private val initializer: CoreAsyncInitializer): EventStore {
    override suspend fun saveEvent(sessionId: String, userId: String, shortUserId: Long, extraFields: Map<String, Any>) {
        delegate().saveEvent(sessionId, userId, shortUserId, extraFields)
    }

    /**
     * Resolved per call, so no session operation reaches the session manager before initialization
     * finishes.
     */
    private suspend fun delegate(): EventStore {
        return initializer.initialize().sessionManager
    }
}
