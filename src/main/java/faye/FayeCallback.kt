/*
 * Callback contract for a Faye client, with one method each for errors, connection lifecycle,
 * messages, subscriptions, closing and publishing.
 */
package faye

import zendesk.faye.FayeClientError

interface FayeCallback {
    fun onError(error : FayeClientError)

    fun onConnect()

    fun onDisconnect()

    fun onMessage(message: String)

    fun onSubscribe(subscription: String)

    fun onClose()

    fun onPublish(topic: String, message: String)
}
