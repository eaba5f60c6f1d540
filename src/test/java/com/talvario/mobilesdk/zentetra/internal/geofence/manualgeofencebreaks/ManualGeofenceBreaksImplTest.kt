/*
 * Runs ManualGeofenceBreaksImpl to completion against one stored parked fence and a finite flow of
 * GPS fixes, then keeps only the GeofenceBreakEvents sent to the sink. Each fix's index is its
 * time, so the time of a break shows which fix caused it.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence.manualgeofencebreaks

import android.location.Location
import app.diagnostics.ConfigurationSnapshot
import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.AndroidLocation
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakReason
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.geofence.Geofence
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceStore
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceTransition
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceType
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.EventLocation
import com.talvario.mobilesdk.zentetra.internal.util.LatLng
import com.talvario.mobilesdk.zentetra.internal.util.LocationThresholds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.runBlocking
import listener.ExperimentListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A parked fence breaks once four precise fixes in a row lie outside it, after four inside. */
@RunWith(RobolectricTestRunner::class)
class ManualGeofenceBreaksImplTest {
    private val t0 = DdTime(1, 0, 0)
    /**
     * A parked fence at 0,0 with a 100 m radius that triggers on exit.
     */
    private val fence = Geofence(
        GeofenceId(GeofenceType.Parked, t0), GeofenceTransition.Exit, null,
        EventLocation(LatLng(0.0, 0.0), 10f, t0, t0), 100f,
    )

    /**
     * The index is used as both nanos and millis; 5 m accuracy and 1 m/s speed are the same for
     * every fix.
     */
    private fun fix(i: Int, lat: Double) = LocationEvent(
        DdTime(1, i.toLong(), i.toLong()),
        AndroidLocation(Location("gps").apply { latitude = lat; longitude = 0.0; accuracy = 5f; speed = 1f }, 1),
    )

    /**
     * The events are read after run() returns, so each call depends on run() finishing once the
     * finite fix flow completes.
     */
    private fun run(lats: List<Double>): List<GeofenceBreakEvent> = runBlocking {
        val sent = mutableListOf<InternalEvent>()
        val store = object : GeofenceStore {
            override suspend fun handleGeofence(geofence: Geofence) = Unit
            override suspend fun plantGeofence(geofenceType: GeofenceType) = Unit
            override suspend fun removeGeofence(geofenceType: GeofenceType) = Unit
            // Emits the single fence once.
            override fun observeGeofenceList(): Flow<List<Geofence>> = flowOf(listOf(fence))
            override fun getGeofences(): Flow<Geofence> = emptyFlow()
        }
        val source = object : EventSource2 {
            override val events: Flow<InternalEvent> =
                lats.mapIndexed { i, lat -> fix(i, lat) }.asFlow().onStart { delay(20) }
        }
        val debug = object : ExperimentListener {
            override fun onExperimentRun(name: String) = Unit
            override fun onExperimentData(data: Map<String, Any>) = Unit
        }
        ManualGeofenceBreaksImpl(store, source, { sent += it }, debug, LocationThresholds(50f),
            ConfigurationSnapshot(emptyMap())).run()
        sent.filterIsInstance<GeofenceBreakEvent>()
    }

    @Test
    fun exitReportedOnFourthConsistentFixOutside() {
        // Latitude 0.0 puts each of these fixes at the fence's centre.
        val inside = List(4) { 0.0 }
        // 0.01 degrees of latitude is about 1.1 km north, well outside the 100 m radius, but three
        // such fixes give no break.
        assertEquals(0, run(inside + List(3) { 0.01 }).size)
        val breaks = run(inside + List(4) { 0.01 })
        assertEquals(1, breaks.size)
        assertEquals(GeofenceTransition.Exit, breaks[0].geofenceTransition)
        assertEquals(GeofenceBreakReason.Manual, breaks[0].reason)
        // Fixes 0 to 3 are inside and 4 to 7 outside, so the fourth one outside is fix 7, whose
        // time is 7 ns.
        assertEquals(7L, breaks[0].time.nanos)
    }
}
