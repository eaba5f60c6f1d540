/*
 * Drives UaRequesterImpl with a fake activity source. Each subscription records its requested
 * interval in observed, emits one fixed result and then stays open until cancelled, so each OS
 * subscription the requester opens adds exactly one entry. The first test checks which interval
 * wins between a passive and an active request, and that results reach the event sink. The second
 * checks that isActive follows the activity permission. The stop delay is 0.2 s, and each 300 ms
 * wait in the first test outlasts it.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import android.Manifest
import androidx.test.core.app.ApplicationProvider
import app.diagnostics.ConfigurationSnapshot
import com.google.android.gms.location.ActivityRecognitionClient
import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.util.ZenteTraHandlerProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.permissions.ContextPermissionChecker
import platform.BuildVersion
import time.TimeProvider
import java.util.Collections
import kotlin.time.Duration.Companion.seconds

/** The activity requester keeps one OS subscription for the strongest of its states' requests. */
@RunWith(RobolectricTestRunner::class)
class UaRequesterImplTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Both lists are synchronized because the source's flow and the event sink may run on threads
     * other than the test's.
     */
    private val observed: MutableList<Long> = Collections.synchronizedList(mutableListOf())
    private val sent: MutableList<InternalEvent> = Collections.synchronizedList(mutableListOf())
    private val result = object : ActivityResult {
        // These times go into the expected event. With the clock's days() of 1 they give DdTime(1,
        // 7_000_000_000, 7_000).
        override val elapsedRealtimeNanos = 7_000_000_000L
        override val probableActivities2 = arrayListOf<ProbableActivity>()
        override val sequence = 1
        override val time = 7_000L
    }
    private val source = object : ActivityRecognitionSource {
        override fun observeActivities(periodicInterval: Long): Flow<ActivityResult> = flow {
            observed += periodicInterval
            emit(result)
            // Keeping the flow open until the requester cancels it means a new entry in observed
            // always comes from a new subscription.
            kotlinx.coroutines.awaitCancellation()
        }
        override fun getRequiredPermissions() = listOf(Manifest.permission.ACTIVITY_RECOGNITION)
    }
    private val clock = object : TimeProvider {
        override fun days() = 1
        override fun nanos() = 0L
        override fun millis() = 0L
    }

    private fun requester() = UaRequesterImpl(clock, { sent += it }, source, ContextPermissionChecker(context),
        ConfigurationSnapshot(mapOf("udd.ua.stopDelay" to "0.2s")))

    @Test
    fun theActiveRequestWinsAndItsUpdatesReachTheEventSink() = runBlocking {
        val requester = requester()
        // Launched in runBlocking's scope, so it must be cancelled at the end or runBlocking would
        // never return.
        val job = launch { requester.run() }
        val passive = requester.getRequest().also { it.addRequest(1.seconds, false) }
        delay(300)
        // A passive request asks for no periodic updates; an active one for its own interval, even a longer one.
        val active = requester.getRequest().also { it.addRequest(10.seconds, true) }
        delay(300)
        // Two subscriptions: Long.MAX_VALUE for the passive request, then 10_000 ms for the active
        // one, even though its interval is ten times longer.
        assertEquals(listOf(Long.MAX_VALUE, 10_000L), observed)
        // The last event carries the fixed result and its derived DdTime.
        assertEquals(ActivityEvent(com.talvario.mobilesdk.zentetra.internal.util.DdTime(1, 7_000_000_000L, 7_000L), result), sent.last())
        // When the active one stops, the passive one is served again.
        active.stop()
        delay(300)
        // 300 ms after the active request stops, which is longer than the 0.2 s stop delay, a new
        // subscription again asks for Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, observed.last())
        passive.stop()
        job.cancel()
    }

    @Test
    fun theRequesterIsActiveOnlyWithTheActivityPermission() {
        // The Robolectric context has not yet granted ACTIVITY_RECOGNITION, and the fake source
        // requires it.
        assertFalse(requester().isActive())
        // Before Android 10 there is no such permission: Play services' activity source asks for none.
        val client = java.lang.reflect.Proxy.newProxyInstance(ActivityRecognitionClient::class.java.classLoader,
            arrayOf(ActivityRecognitionClient::class.java)) { _, _, _ -> null } as ActivityRecognitionClient
        val beforeAndroid10 = GoogleActivityWrapper(context, ZenteTraHandlerProvider(), client, clock, object : BuildVersion { override val sdkInt = 28 })
        assertTrue(UaRequesterImpl(clock, { sent += it }, beforeAndroid10, ContextPermissionChecker(context), ConfigurationSnapshot(emptyMap())).isActive())
        shadowOf(context).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        // Once the permission is granted, the same fake source's requirement is met.
        assertTrue(requester().isActive())
    }
}
