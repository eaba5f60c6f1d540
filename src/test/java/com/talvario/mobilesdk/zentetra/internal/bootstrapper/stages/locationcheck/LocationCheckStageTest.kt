/*
 * Checks LocationCheckStageImpl over a real LocationProviderManagerImpl and Robolectric's shadow
 * LocationManager. GPS starts disabled, and the stage's missingProviders must list it. Then GPS is
 * enabled and the main looper idled, and the next emission must be empty. Every emission is
 * collected into a list, and diagnostics go to a recorder with a fixed clock.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.locationcheck

import android.content.Context
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import com.talvario.mobilesdk.zentetra.internal.locationprovider.LocationProviderManagerImpl
import com.talvario.mobilesdk.zentetra.util.internal.broadcastflow.BroadcastFlowImpl
import diagnostics.DiagnosticEventSink
import diagnostics.events.LocationProviderDiagnosticEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import time.TimeProvider

@RunWith(RobolectricTestRunner::class)
class LocationCheckStageTest {
    @Test
    fun gpsTurnedOffIsMissingUntilTheProvidersChangeBroadcastShowsItOn() = runBlocking<Unit> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val locationManager = context.getSystemService(LocationManager::class.java)!!
        // GPS is disabled before the stage is built, so the first emission lists it as missing.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val events = mutableListOf<KeyedDiagnosticEvent>()
        val stage = LocationCheckStageImpl(
            LocationProviderManagerImpl(locationManager, BroadcastFlowImpl(context)),
            object : DiagnosticEventSink {
                override suspend fun emit(diagnosticEvent: KeyedDiagnosticEvent) { events += diagnosticEvent }
            },
            object : TimeProvider {
                override fun days() = 1
                override fun nanos() = 0L
                override fun millis() = 42L
            },
        )

        val missing = mutableListOf<List<String>>()
        // On Unconfined the collector starts at once and records the current list before GPS is
        // switched on.
        val collecting = launch(Dispatchers.Unconfined) { stage.missingProviders.collect { missing += it } }
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Idling the main looper delivers the providers-changed broadcast, which the test's name
        // relies on to make the stage emit again.
        shadowOf(Looper.getMainLooper()).idle()
        // collect never ends on its own, so the collector is cancelled, or runBlocking would not
        // return.
        collecting.cancel()

        // Exactly two lists: GPS missing, then none. A repeated or missing emission fails the
        // check.
        assertEquals(listOf(listOf(LocationManager.GPS_PROVIDER), emptyList<String>()), missing)
        // Only the first diagnostic is checked, and only that GPS is among its missing providers.
        assertTrue(LocationManager.GPS_PROVIDER in (events.first() as LocationProviderDiagnosticEvent).missing)
    }
}
