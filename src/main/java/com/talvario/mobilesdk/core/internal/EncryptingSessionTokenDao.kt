/*
 * Wraps another SessionTokenDao so that the session id, refresh token and user id are encrypted
 * before insert and decrypted when observed. Reads share one lazily built flow. Each delegate
 * emission is decrypted, and a decryption failure deletes the stored token before being rethrown.
 * The retry policy then decides whether to resubscribe, and the conflated result is shared in the
 * given scope with the latest value replayed to new collectors.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity
import com.talvario.mobilesdk.util.internal.CipherService
import com.talvario.mobilesdk.util.internal.ScopeQualifier
import com.talvario.mobilesdk.util.internal.zeroStartExponentialBackoff
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.shareIn

/** Encrypts session token. */
internal class EncryptingSessionTokenDao(@RuntimeMarker private val delegate: SessionTokenDao, private val keystoreHelper: CipherService, @ScopeQualifier scope: CoroutineScope) : SessionTokenDao {
    /**
     * Built on the first observeSessionToken call. SharingStarted.Lazily then keeps the upstream
     * running in scope after the first subscriber.
     */
    private val decryptedSessionFlow by lazy {
        delegate
            .observeSessionToken()
            .map { it?.let { session -> decryptSession(session) } }
            .catch { if (it is WrappedInitException) { LogFacade.debug(LOG_SENDER, "Failed to read session, terminating", it); deleteSessionToken() }; throw it }
            .retryWhen(predicate = sessionRetryPolicy)
            .conflate()
            .shareIn(scope, SharingStarted.Lazily, replay = 1)
    }

    /**
     * A null refreshToken stays null. A failure in any field, including a non-Exception Throwable,
     * becomes WrappedInitException.
     */
    @Throws(WrappedInitException::class)
    private fun decryptSession(session: SessionTokenEntity): SessionTokenEntity {
        LogFacade.error(LOG_SENDER, "Decrypting session")

        try {
            return session.copy(
                sessionId = keystoreHelper.decryptString(session.sessionId),
                refreshToken = session.refreshToken?.let { keystoreHelper.decryptString(it) },
                userId = keystoreHelper.decryptString(session.userId),
            )
        } catch (error: Throwable) {
            throw WrappedInitException(error)
        }
    }

    override fun observeSessionToken(): Flow<SessionTokenEntity?> = decryptedSessionFlow

    override suspend fun insertSessionToken(session: SessionTokenEntity) {
        LogFacade.error(LOG_SENDER, "Encrypting session")

        val encryptedSession =
            try {
                session.copy(
                    sessionId = keystoreHelper.encryptString(session.sessionId),
                    refreshToken = session.refreshToken?.let { keystoreHelper.encryptString(it) },
                    userId = keystoreHelper.encryptString(session.userId),
                )
            } catch (error: Throwable) {
                // Any encryption failure is wrapped the same way, and the delegate then receives
                // no insert.
                throw WrappedInitException(error)
            }

        delegate.insertSessionToken(encryptedSession)
    }

    override suspend fun deleteSessionToken() = delegate.deleteSessionToken()

    private companion object {
        const val LOG_SENDER = "EncryptingSessionTokenDao"

        // Lives in the companion, so one policy serves every instance.
        @JvmStatic val sessionRetryPolicy = zeroStartExponentialBackoff()
    }
}
