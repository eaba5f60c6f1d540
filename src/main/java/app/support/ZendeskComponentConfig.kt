/*
 * Immutable settings: channel key, base URL, version name and OS version.
 */
package app.support

import zendesk.android.c_2

data class ZendeskComponentConfig(
    val channelKey: c_2,
    val baseUrl: String,
    val versionName: String,
    val osVersion: String
)
