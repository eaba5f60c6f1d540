/*
 * Stores a single session token through a DAO, converting between SessionToken and its database
 * entity. Saving maps a token into an entity for the DAO, and sessionFlow maps observed entities
 * back. loadSession takes sessionFlow's first value, and clearSession deletes through the DAO.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity
import com.talvario.mobilesdk.util.internal.CoroutineDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class SessionTokenRepositoryImpl(
    private val dispatchers: CoroutineDispatchers,
    private val dao: SessionTokenDao,
) : SessionStore {
    override suspend fun saveSession(token: SessionToken): Unit = with(token) {
        // The session is always stored under the same row id.
        val cacheFileEntity = SessionTokenEntity(
            id = 1L,
            sessionId = sessionId,
            refreshToken = refreshToken,
            userId = userId,
            shortUserId = shortUserId,
            extraFields = extraFields,
        )
        dao.insertSessionToken(cacheFileEntity)
    }

    override suspend fun loadSession(): SessionToken? {
        // first() ends collection after one emission, returning the stored token or null when none
        // is saved.
        return sessionFlow().first()
    }

    override suspend fun clearSession() {
        dao.deleteSessionToken()
    }

    override fun sessionFlow(): Flow<SessionToken?> {
        // A null entity maps to a null token, and flowOn runs the DAO observation and mapping on
        // the IO dispatcher.
        return dao.observeSessionToken().map { entity ->
            entity?.let {
                SessionToken(
                    sessionId = it.sessionId,
                    refreshToken = it.refreshToken,
                    userId = it.userId,
                    shortUserId = it.shortUserId,
                    extraFields = it.extraFields,
                )
            }
        }.flowOn(dispatchers.ioDispatcher)
    }
}
