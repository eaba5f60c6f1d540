package com.talvario.sdk.types

/**
 * The caller's side of a queued app-server task: told when it is queued or skipped, when the
 * server deauthorised the user, and of the response.
 */
interface QueuedNetworkCallback {
    fun enqueued()

    fun skipped()

    fun deauthorized(resp: AppServerResponse)

    fun post(appServerResp: AppServerResponse)
}
