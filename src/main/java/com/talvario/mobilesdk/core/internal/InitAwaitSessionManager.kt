package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.util.internal.proxyFlow
import kotlinx.coroutines.flow.Flow

/**
 * Wraps a session component, in as much as it fetches its own session handle, and waits for init if necessary.
 * Has all the members of [SessionController] so it could be used instead of that component.
 */
class InitAwaitSessionManager(private val initializer: Bootstrapper) : SessionController {

    /**
     * Suspends until the bootstrapper supplies its component, so every member below waits for init
     * before delegating to the session handle.
     */
    private suspend fun fetchSession(): SessionController {
        return initializer.awaitComponent().sessionHandle
    }

    suspend override fun terminate() {
        fetchSession().terminate()
    }

    suspend override fun refreshSessionId(sessionId: String) {
        fetchSession().refreshSessionId(sessionId)
    }

    suspend override fun getToken(): SessionToken? {
        return fetchSession().getToken()
    }

    suspend override fun activate(token: SessionToken) {
        fetchSession().activate(token)
    }

    /**
     * Returns the same proxy flow on every call rather than a new one.
     */
    override fun observeSession(): Flow<CoreEventBase> = _session

    /**
     * The session handle is fetched inside the proxy block, not at construction.
     */
    private val _session = proxyFlow {
        fetchSession().observeSession()
    }
}
