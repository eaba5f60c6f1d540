package com.talvario.cmtutility.api.zendesk

import android.content.Context

/**
 * Interface defining the operations to integrate with Zendesk support.
 * This interface abstracts the functionality needed to enable in-app chat support
 * through the Zendesk platform.
 */
interface ZendeskIntegration {
    /**
     * Sets a user attribute in Zendesk.
     * @param key The attribute key
     * @param value The attribute value
     */
    fun setUserAttributes(key: String, value: String)

    /**
     * Clears all user attributes and conversation data in Zendesk.
     */
    suspend fun clear()

    /**
     * Initializes the Zendesk integration with the given app name.
     *
     * @param appName The app name used to set up the integration
     */
    fun initialize(appName: String)

    /**
     * Launches the chat interface within the provided context.
     * @param context Android context required for launching the chat interface
     */
    fun launchChat(context: Context)
}
