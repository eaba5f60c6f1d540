/*
 * Runs suspend actions that return an Effect under authentication checks, turning expired JWTs and
 * HTTP auth failures into revoke or re-authenticate effects. executeWithAuthErrorHandling picks a
 * token and passes it to invokeWithValidToken, which checks expiry before running the action. A
 * 401 revokes the user, a 403 re-authenticates, and other HTTP codes are rethrown. Both paths
 * disconnect the Faye client and clear local storage; a stored flag makes a repeated 403 revoke.
 */
package zendesk.conversationkit.android.internal.user

import java.net.HttpURLConnection
import retrofit2.HttpException
import zendesk.conversationkit.android.DeleteBeforeStatement
import zendesk.conversationkit.android.MarkReadStatement
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.exception.JwtIsExpiredException
import zendesk.conversationkit.android.internal.extension.isExpired
import zendesk.conversationkit.android.internal.faye.FayeClient
import zendesk.conversationkit.android.internal.user.data.Flow
import zendesk.conversationkit.android.model.AuthenticationType

internal class AuthenticationErrorHandler(
    private val userActionProcessorRepository: Flow,
    private val sunCoFayeClient: FayeClient,
) {

    private val jwtDecoder = Jwt.Decoder()

    /**
     * A null token, or a decode that valueOrNull turns into null, skips the expiry check and runs
     * the action as is.
     */
    suspend fun invokeWithValidToken(token: String?, action: suspend () -> Effect): Effect {
        val decodedJwt = token?.let {
            DeleteBeforeStatement.valueOrNull(jwtDecoder.decode(it))
        }
        return if (decodedJwt != null && decodedJwt.isExpired()) {
            revokeUser(JwtIsExpiredException())
        } else {
            action.invoke()
        }
    }

    suspend fun executeWithAuthErrorHandling(
        token: String? = null,
        action: suspend () -> Effect,
    ): Effect = try {
        // The HttpException catch also covers errors thrown by the action itself, since the action
        // runs inside this try.
        val state = userActionProcessorRepository.userStorage.getUser()
        val previousAuthMode = state.authenticationType()

        when {
            // A non-empty explicit token wins; an empty string falls through to the stored user's
            // auth mode.
            !token.isNullOrEmpty() -> invokeWithValidToken(token, action)
            previousAuthMode is AuthenticationType.Jwt -> invokeWithValidToken(state.jwt, action)
            else -> {
                action.invoke()
            }
        }
    } catch (e: HttpException) {
        when (e.code()) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> revokeUser(e)
            HttpURLConnection.HTTP_FORBIDDEN -> reAuthenticateUser(e)
            else -> throw e
        }
    }

    private suspend fun reAuthenticateUser(e: HttpException): Effect {
        // Only one re-authentication attempt is made; after that the user is revoked.
        if (userActionProcessorRepository.userStorage.isReAuthenticationAttempted()) {
            return revokeUser(e)
        }
        userActionProcessorRepository.userStorage.setReAuthenticationAttempted(true)
        sunCoFayeClient.disconnect()
        userActionProcessorRepository.localStorage.clear()
        // With no stored JWT there is nothing to re-authenticate with, so the user is revoked.
        return userActionProcessorRepository.userStorage.getUser().jwt?.let {
            Effect.ReAuthenticateUser(it)
        } ?: revokeUser(e)
    }

    private suspend fun revokeUser(e: Throwable?): Effect {
        sunCoFayeClient.disconnect()
        userActionProcessorRepository.localStorage.clear()
        // Every caller here passes a non-null error, so the effect carries a Failure.
        return Effect.UserAccessRevoked(e?.let { MarkReadStatement.Failure(it) } ?: MarkReadStatement.Success(Unit))
    }
}
