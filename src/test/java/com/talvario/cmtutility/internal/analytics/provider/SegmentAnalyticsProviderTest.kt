package com.talvario.cmtutility.internal.analytics.provider

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.IdentifyEvent
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import com.segment.analytics.kotlin.core.platform.plugins.SegmentDestination
import com.talvario.dwdemo.core.sdk.DWApplication
import java.util.Collections
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import start.HostRunner
import start.device
import start.signIn
import start.until
import stubserver.StubServer

/**
 * The Segment client the app's start builds: a fresh install has no user (the client's store is the app's own, not
 * one the machine's other runs share), then the signed-in user's id (set by the app's profile identifier) and an
 * event logged through the singleton's analytics logger reach the client's timeline, the event under the provider's
 * name with its properties. The Segment destination is taken off the client first: nothing is posted to Segment.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = DWApplication::class, sdk = [35], instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.segment"])
class SegmentAnalyticsProviderTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun theSignedInUserAndAnAppEventReachTheSegmentClient() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
        try {
            val context = device("5c2e7a9b14d04f31") as DWApplication
            val analytics = SegmentAnalyticsProviderImpl::class.java.getDeclaredField("analytics")
                .apply { isAccessible = true }.get(context.segmentAnalyticsProvider) as Analytics
            // the client adds its Segment destination on its own scope, after the start
            until { analytics.find(SegmentDestination::class) != null }
            analytics.remove(analytics.find(SegmentDestination::class)!!)
            val seen = Collections.synchronizedList(mutableListOf<BaseEvent>())
            analytics.add(object : Plugin {
                override val type = Plugin.Type.After
                override lateinit var analytics: Analytics
                override fun execute(event: BaseEvent) = event.also { seen += it }
            })
            assertNull(analytics.userId())
            val component = signIn(context, server)
            fun await(what: () -> Boolean) { val end = System.currentTimeMillis() + 30_000; while (!what() && System.currentTimeMillis() < end) Thread.sleep(50) }
            await { seen.any { it is IdentifyEvent } }
            component.analyticsLogger.buttonTapEvent("get_started", "welcome", null)
            await { seen.any { it is TrackEvent } }

            assertEquals("1001", seen.filterIsInstance<IdentifyEvent>().single().userId)
            assertEquals("1001", analytics.userId())
            val track = seen.filterIsInstance<TrackEvent>().single()
            assertEquals("cmt_events" to "1001", track.event to track.userId)
            assertEquals(mapOf("category" to JsonPrimitive("welcome"), "label" to JsonPrimitive("get_started"),
                "action" to JsonPrimitive("button_tap"), "value" to JsonNull), track.properties - "session")
        } finally {
            server.stop()
        }
    }
}
