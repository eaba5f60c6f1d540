/*
 * Suspending session lifecycle contract: activate with a token, refresh its id, read the token,
 * observe events and terminate.
 */
package com.talvario.mobilesdk.core.internal

import kotlinx.coroutines.flow.Flow

interface SessionController {
  suspend fun activate(token: SessionToken)

  fun observeSession(): Flow<CoreEventBase>

  suspend fun terminate()

  suspend fun refreshSessionId(newSessionId: String)

  suspend fun getToken(): SessionToken?
}
