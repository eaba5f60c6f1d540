/*
 * Holds the current session token in a SessionStore and runs the token reads and writes of its
 * suspend methods one at a time under a single mutex. A refresh loads the stored token, gets a new
 * session id from the refresh API and saves a copy with it, all under that lock. observeSession
 * reads the store's flow without the lock and maps it to core events.
 */
package com.talvario.mobilesdk.core.internal.session

import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.internal.CoreEventBase
import com.talvario.mobilesdk.core.internal.CoreEventSingleton
import com.talvario.mobilesdk.core.internal.SessionController
import com.talvario.mobilesdk.core.internal.SessionRefreshApi
import com.talvario.mobilesdk.core.internal.SessionStore
import com.talvario.mobilesdk.core.internal.SessionToken
import com.talvario.mobilesdk.core.internal.ValidSession
import com.talvario.mobilesdk.core.internal.auth.service.model.SessionIdRefreshRequest
import com.talvario.mobilesdk.util.internal.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class SessionManagerImpl(
    private val dispatchers: CoroutineDispatchers,
    private val tokenRepository: SessionStore,
    private val refreshSessionService: SessionRefreshApi,
) : SessionController {

    /**
     * Mutex is not reentrant, so a method that already holds it must not call another method here
     * that locks it, or it suspends forever.
     */
    private val mutex = Mutex()

    override suspend fun activate(session: SessionToken) {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                tokenRepository.saveSession(session)
            }
        }
    }

    override suspend fun getToken(): SessionToken? {
        // This runs on the caller's dispatcher, unlike the other locked methods.
        return mutex.withLock { tokenRepository.loadSession() }
    }

    override suspend fun refreshSessionId(sessionId: String) {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                // With no stored session this fails before any network call; otherwise the lock
                // stays held across the network call, and other callers wait for it.
                val current = tokenRepository.loadSession() ?: throw NotAuthenticatedError()
                val response = refreshSessionService.refreshSession(SessionIdRefreshRequest(sessionId))
                // Only sessionId changes; the other fields come from the loaded token. If
                // refreshSession throws, nothing is saved.
                tokenRepository.saveSession(current.copy(sessionId = response.sessionId))
            }
        }
    }

    override fun observeSession(): Flow<CoreEventBase> =
            tokenRepository.sessionFlow()
                .map { session ->
                    if (session == null) {
                        // A null token maps to this single event. Consecutive equal events are
                        // dropped, so two nulls in a row emit once.
                        CoreEventSingleton.INSTANCE
                    } else {
                        ValidSession(
                            shortUserId = session.shortUserId,
                            sessionId = session.sessionId,
                            userId = session.userId,
                            extraFields = session.extraFields,
                        )
                    }
                }
                .distinctUntilChanged()
                .flowOn(dispatchers.ioDispatcher)

    override suspend fun terminate() {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                // Because of the lock, a refresh in progress saves before this clear and cannot
                // restore the session afterwards.
                tokenRepository.clearSession()
            }
        }
    }
}
