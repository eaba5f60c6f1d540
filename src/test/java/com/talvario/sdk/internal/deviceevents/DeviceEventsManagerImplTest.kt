/*
 * Checks that DeviceEventsManagerImpl writes every event to the TupleWriter but keeps only the
 * most recent ones for getRecent. The cap comes from getMaxRetainedDeviceEvents, which is 2 here.
 * onMessageSent removes the entries that were sent, and clear empties what is left.
 */
package com.talvario.sdk.internal.deviceevents

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.tuple.DeviceEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DeviceEventsManagerImplTest {
    private val written = mutableListOf<Any?>()
    private val writer = object : TupleWriter {
        override fun record(tuple: Any?) { written += tuple }
        override fun record(tuple: Any?, sync: Boolean) { written += tuple }
        override fun logWiFi(message: String) {}
    }
    /**
     * Only getMaxRetainedDeviceEvents answers, with 2; every other member returns null.
     */
    private val config = Proxy.newProxyInstance(
        InternalConfiguration::class.java.classLoader, arrayOf(InternalConfiguration::class.java)
    ) { _, method, _ -> if (method.name == "getMaxRetainedDeviceEvents") 2 else null } as InternalConfiguration

    @Test
    fun eventsGoToTheTripLogAndTheLatestWaitForTheSync() {
        val manager = DeviceEventsManagerImpl(ApplicationProvider.getApplicationContext<Context>(), config, writer)
        manager.record(DeviceEvent.APP_LAUNCHED)
        manager.record(DeviceEvent.LOW_BATTERY)
        manager.record(DeviceEvent.OKAY_BATTERY)
        // All three are written even though only two are kept.
        assertEquals(3, written.size)

        val recent = manager.getRecent()!!
        // APP_LAUNCHED, the oldest, falls outside the cap of 2.
        assertEquals(listOf(DeviceEvent.LOW_BATTERY, DeviceEvent.OKAY_BATTERY), recent.map { it.event })

        manager.record(DeviceEvent.FORCE_QUIT)
        manager.onMessageSent(recent)
        // FORCE_QUIT was recorded after recent was read, so sending recent removes only the two
        // older events.
        assertEquals(listOf(DeviceEvent.FORCE_QUIT), manager.getRecent()!!.map { it.event })
        manager.clear()
        assertEquals(0, manager.getRecent()!!.size)
    }
}
