/*
 * Tests TripManagerImpl through the TripStore interface, backed by a repository whose saved trips
 * are a list in a state flow. The tests call `onDriving`, `onParked` and the location, speed and
 * car-connection callbacks with times made by `at`, then read the saved list. The expected results
 * are these: fixes at or before a drive's start are dropped, parking saves and closes the open
 * trip, and a second start saves the open trip. `clear` drops only the speed candidate, not the
 * last location. After `onTimeout`, the repository is empty.
 */
package com.talvario.mobilesdk.zentetra.internal.trip

import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationSample
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.trip.repository.TripRepository
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The trip store's rules: what a drive keeps, and how starts and ends save trips. */
class TripManagerImplTest {
    private val saved = MutableStateFlow<List<Trip>>(emptyList())
    private val store: TripStore = TripManagerImpl(object : TripRepository {
        override fun getRecent() = saved
        // Each save appends, so saving the same trip twice would show up as two entries.
        override suspend fun saveTrip(trip: Trip) { saved.value = saved.value + trip }
        override suspend fun clear() { saved.value = emptyList() }
        // Does nothing, so an empty list after `onTimeout` can only come from the repository's
        // `clear`.
        override suspend fun deleteOlderThan(age: kotlin.time.Duration) = Unit
    })

    /**
     * Times on day 1 with matching nanos and millis, so at(10) equals the start passed to
     * onDriving(at(10)).
     */
    private fun at(seconds: Int) = DdTime(1, seconds * 1_000_000_000L, seconds * 1_000L)

    private fun fixAt(seconds: Int) = LocationEvent(at(seconds), object : LocationSample {
        override fun getLatitude() = 48.1
        override fun getLongitude() = 11.5
        override fun hasAccuracy() = true
        override fun getAccuracy() = 5f
        override fun hasSpeed() = true
        override fun getSpeed() = 20f
        override fun getTime() = seconds * 1_000L
        override fun getSourceType() = 1
        override fun getElapsedNanos() = seconds * 1_000_000_000L
        override fun getProvider(): String? = "gps"
        override fun distanceTo(other: LocationSample) = 0f
        override fun bearingTo(other: LocationSample) = 0f
    })

    @Test
    fun aDriveKeepsOnlyFixesAfterItsStartAndIsSavedWhenParked() = runBlocking {
        store.onLocationEvent(fixAt(5)) // no drive open: dropped
        store.onDriving(at(10))
        store.onLocationEvent(fixAt(10)) // stamped at the start itself: ignored
        store.onLocationEvent(fixAt(20))
        // A car-connection event is kept apart from the plain location and is expected as
        // `lastCarConnectionLossLocation`.
        store.onCarConnectionEvent(fixAt(25))
        store.onParked(at(30))
        store.onParked(at(40)) // nothing open any more: saves nothing

        val trip = saved.value.single()
        assertEquals(at(10), trip.startTime)
        assertEquals(at(30), trip.stopTime)
        assertEquals(at(20), trip.lastLocation!!.payloadTime)
        assertEquals(at(25), trip.lastCarConnectionLossLocation!!.payloadTime)
        // No speed event was sent, so this field is never filled.
        assertNull(trip.lastVehicleSpeedLossLocation)
    }

    @Test
    fun aSecondStartSavesTheOpenTripAndClearDropsOnlyTheParkingCandidates() = runBlocking {
        store.onDriving(at(10))
        // The second start saves the open trip with the new start time as its stop time, so the
        // stored trip runs from 10 s to 50 s.
        store.onDriving(at(50))
        assertEquals(listOf(at(10) to at(50)), saved.value.map { it.startTime to it.stopTime })

        store.onLocationEvent(fixAt(60))
        // This speed event is the one `clear` removes, which is why `lastVehicleSpeedLossLocation`
        // is null below.
        store.onSpeedEvent(fixAt(61))
        store.clear()
        store.onParked(at(70))
        val trip = saved.value.last()
        // The location from 60 s survived `clear`.
        assertEquals(at(60), trip.lastLocation!!.payloadTime)
        assertNull(trip.lastVehicleSpeedLossLocation)

        // The timeout prunes the stored trips, not the one in memory.
        store.onTimeout(0)
        assertEquals(emptyList<Trip>(), saved.value)
    }
}
