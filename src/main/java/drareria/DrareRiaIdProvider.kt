package drareria

import kotlinx.coroutines.flow.Flow

/**
 * The host's ids for the engine: the signed-in session (null when signed out) and the install id.
 */
interface DrareRiaIdProvider {
    fun getSessionInfoFlow(): Flow<SessionInfo?>

    suspend fun getInstallId(): String
}
