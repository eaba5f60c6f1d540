/*
 * Offers a suspending load, save and clear of a nullable SessionToken, plus a flow of its value.
 */
package com.talvario.mobilesdk.core.internal

import kotlinx.coroutines.flow.Flow

/**
 * Repository contract defining session persistence.
 */
interface SessionStore {
  fun sessionFlow(): Flow<SessionToken?>

  suspend fun loadSession(): SessionToken?

  suspend fun saveSession(token: SessionToken)

  suspend fun clearSession()
}
