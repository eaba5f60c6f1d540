/*
 * Contract for the Android context, HTTP client, eventDispatcher and config that a component
 * receives.
 */
package app.support

import android.content.Context
import app.network.HttpClient
import zendesk.android.events.internal.a_2

interface ComponentDependencies {

    val context: Context

    val httpClient: HttpClient

    val eventDispatcher: a_2

    val config: ZendeskComponentConfig
}
