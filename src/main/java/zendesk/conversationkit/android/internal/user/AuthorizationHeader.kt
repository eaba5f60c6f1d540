/*
 * Builds the Authorization header value from the init state's auth type: a JWT gives "Bearer
 * <jwt>", a session token gives Basic with base64 of "id:sessionToken" in ISO-8859-1, and any
 * other type gives an empty string.
 */
package zendesk.conversationkit.android.internal.user

import okio.ByteString.Companion.toByteString
import zendesk.conversationkit.android.model.AuthenticationType
import zendesk.conversationkit.android.model.InitState

internal fun InitState.toAuthorizationHeader(): String = when (val authMode = authenticationType()) {
    is AuthenticationType.Jwt -> "Bearer ${authMode.jwt}"
    is AuthenticationType.SessionToken -> {
        val b64Credentials = "$id:${authMode.sessionToken}".toByteArray(Charsets.ISO_8859_1).toByteString().base64()
        "Basic $b64Credentials"
    }
    else -> ""
}
