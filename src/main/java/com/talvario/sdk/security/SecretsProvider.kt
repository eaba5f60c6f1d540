package com.talvario.sdk.security

import io.reactivex.Observer

/**
 * The signed-in user's secrets: the session id sent with each app-server call, the short user
 * id (0 while signed out) and the user id.
 */
interface SecretsProvider {
    val sessionId: String?
    val userID: Long
    val userSecret: String?

    /** The observer gets the short user id on every sign-in state change. */
    fun subscribe(observer: Observer<Long>)
}
