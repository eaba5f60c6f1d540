/*
 * Defines an analytics provider contract: initialize it with a write key, set or clear JSON user
 * attributes, log events, and send queued analytics to the server.
 */
package com.talvario.cmtutility.api.analytics.provider

import app.analytics3.AnalyticsEvent
import com.talvario.cmtutility.internal.analytics.model.Event

interface SegmentAnalyticsProvider {
    fun setUserAttributes(json: String)
    fun clearUserAttributes()
    fun initialize(writeKey: String, sendQueuedAnalyticsToServer: Boolean)
    @Deprecated("")
    fun logAnalyticsEvent(analyticsEvent: AnalyticsEvent)
    fun sendQueuedAnalyticsToServer()
    fun log(event: Event)
}
