/*
 * Holds the single event name logged for an API request.
 */
package com.talvario.cmtutility.api.analytics.events

object NetworkEvent {
    const val API = "api_request"
}
