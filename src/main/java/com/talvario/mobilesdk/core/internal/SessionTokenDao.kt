/*
 * Session-token persistence: suspending insert, argument-less delete, and a Flow observing the
 * nullable stored entity.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity
import kotlinx.coroutines.flow.Flow

interface SessionTokenDao {
    suspend fun insertSessionToken(entity: SessionTokenEntity)
    suspend fun deleteSessionToken()
    fun observeSessionToken(): Flow<SessionTokenEntity?>
}
