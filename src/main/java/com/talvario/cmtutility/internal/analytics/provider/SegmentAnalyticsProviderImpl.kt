/*
 * Sends analytics through a Segment client that initialize builds once; every other method uses
 * the lateinit analytics field, so initialize must run first or the call throws. log routes screen
 * events to screen and all others to track, and logAnalyticsEvent tracks under one fixed event
 * name. An IllegalArgumentException from tracking is logged at info level, not rethrown.
 * setUserAttributes and clearUserAttributes set and reset the identity attached to later events.
 */
package com.talvario.cmtutility.internal.analytics.provider

import app.analytics.AndroidLogger
import app.analytics.destination.UserDatePLusDestination
import app.analytics.lifecycle.LifecycleTrackingPlugin
import app.analytics3.AnalyticsEvent
import app.analytics4.AnalyticsMapper
import apptimize.ApptimizeDestination
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtutility.api.analytics.provider.SegmentAnalyticsProvider
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.dwdemo.core.sdk.DwApplicationBase
import com.segment.analytics.kotlin.android.plugins.AndroidLifecyclePlugin
import com.segment.analytics.kotlin.android.plugins.AndroidContextPlugin
import com.segment.analytics.kotlin.android.AndroidStorageProvider
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Configuration

class SegmentAnalyticsProviderImpl(
    private val applicationContext: DwApplicationBase,
    private val cmtLogger: CmtLogger
) : SegmentAnalyticsProvider {

    private lateinit var analytics: Analytics

    override fun initialize(writeKey: String, trackApplicationLifecycleEvents:Boolean) {
        // This block always sets lifecycle tracking to true; the trackApplicationLifecycleEvents
        // parameter reaches only LifecycleTrackingPlugin.
        val configs: Configuration.() -> Unit = {
            this.trackApplicationLifecycleEvents = true
            trackDeepLinks = true
        }
        Analytics.setLogger(AndroidLogger())
        // A blank key throws before the client is built, so analytics stays uninitialized.
        if (writeKey.isBlank()) {
            throw IllegalArgumentException("writeKey cannot be blank ")
        }
        val config = Configuration(writeKey, applicationContext, AndroidStorageProvider)
        configs.invoke(config)
        analytics = Analytics(config).apply {
            add(AndroidContextPlugin())
            add(AndroidLifecyclePlugin())
            add(LifecycleTrackingPlugin(applicationContext, trackApplicationLifecycleEvents))
            add(ApptimizeDestination()) // Add Apptimize destination
            add(UserDatePLusDestination(applicationContext))
        }
    }


    override fun sendQueuedAnalyticsToServer() {
        analytics.flush()
    }

    @java.lang.Deprecated
    override fun logAnalyticsEvent(event: AnalyticsEvent) {
        try {
            analytics.track("cmt_events", AnalyticsMapper.toMap(event.properties))
        } catch (ex: IllegalArgumentException) {
            cmtLogger.i(
                SegmentAnalyticsProviderImpl::class.simpleName.orEmpty(),
                "Unable to track analytics event: $event"
            )
        }
    }

    override fun log(event:Event) {
        try {
            // Screen events with a null label are dropped without any log. For example,
            // Event("home") calls screen("home").
            if(event.category == Event.Category.Screen){
                if (event.label != null) {
                    analytics.screen(event.label)
                }
            }else{
                // The category's value becomes the event name; for example, Category.Button is
                // tracked as "Button Interaction".
                analytics.track(event.category.value, AnalyticsMapper.eventToMap(event))
            }
        } catch (ex: IllegalArgumentException) {
            cmtLogger.i(
                SegmentAnalyticsProviderImpl::class.simpleName.orEmpty(),
                "Unable to track analytics event: $event"
            )
        }
    }

    override fun setUserAttributes(userId: String) {
        // The same userId serves as both the user id and the group id.
        analytics.identify(userId)
        analytics.group(userId)
    }

    override fun clearUserAttributes() {
        // Clears the identity set by setUserAttributes, so later events are no longer tied to that
        // user.
        analytics.reset()
    }

}
