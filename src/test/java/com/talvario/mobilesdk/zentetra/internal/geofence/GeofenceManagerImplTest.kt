/*
 * Drives GeofenceManagerImpl over a fake planter, a fake dirty tracker and a real repository on an
 * in-memory Room database. The planter and the tracker append to one shared call list, so the test
 * checks the relative order of planting, removal and tracker reports. Three fences go in through
 * handleGeofence, then a forced plant failure and the removal of both types are checked against
 * both the call list and the stored rows.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofencePlanter
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.zentetra.internal.geofence.repository.GeofenceRepositoryImpl
import com.talvario.mobilesdk.zentetra.internal.persistence.ZenteTraDb
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.EventLocation
import com.talvario.mobilesdk.zentetra.internal.util.LatLng
import config.EffectiveConfigSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The geofence store: one planted fence per type, kept in the DB, and the dirty tracker told of user fences. */
@RunWith(RobolectricTestRunner::class)
class GeofenceManagerImplTest {
    /**
     * One list for both fakes, so the order across planter and tracker calls can be asserted.
     */
    private val calls = mutableListOf<String>()
    /**
     * When set, plant() throws IllegalStateException through error() instead of recording a call.
     */
    private var failPlant = false
    private val planter = object : GeofencePlanter {
        override suspend fun plant(geofence: Geofence) { if (failPlant) error("no fence") else calls += "plant ${geofence.id.type}" }
        override suspend fun remove(type: GeofenceType) { calls += "remove $type" }
    }
    /**
     * Only the plant-error, cleared and planted reports record anything; every other member is a
     * no-op.
     */
    private val tracker = object : DirtyGeofenceTracker {
        override fun isDirty() = flowOf(false)
        override suspend fun reportGeofenceError() = Unit
        override suspend fun reportMissingPermission() = Unit
        override suspend fun reportMissingLocationProvider() = Unit
        override suspend fun reportDeinitialized() = Unit
        override suspend fun reportGeofencePlantError() { calls += "tracker plant error" }
        override suspend fun reportGeofenceCleared() { calls += "tracker cleared" }
        override suspend fun markGeofencePlanted() { calls += "tracker planted" }
        override suspend fun onDetectingStageStart() = Unit
        override fun setConfigProvider(configProvider: EffectiveConfigSource) = Unit
        override suspend fun reportLowBattery() = Unit
    }

    /**
     * Seconds go in as both nanos and millis, e.g. 3 gives 3_000_000_000 ns and 3_000 ms; the time
     * is part of the id, so two fences of one type differ by their seconds.
     */
    private fun fence(type: GeofenceType, seconds: Int): Geofence {
        val time = DdTime(1, seconds * 1_000_000_000L, seconds * 1_000L)
        return Geofence(GeofenceId(type, time), GeofenceTransition.Exit, null, EventLocation(LatLng(48.1, 11.5), 10f, time, time), 150f)
    }

    @Test
    fun plantingStoresOneFencePerTypeAndOnlyUserFencesReachTheTracker() = runBlocking {
        // Main-thread queries are allowed because runBlocking runs the DAO calls on the test
        // thread.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ZenteTraDb::class.java)
            .allowMainThreadQueries().build()
        val store = GeofenceManagerImpl(planter, GeofenceRepositoryImpl(db.geofenceDao()), tracker)

        store.handleGeofence(fence(GeofenceType.User, 1))
        store.handleGeofence(fence(GeofenceType.Parked, 2))
        store.handleGeofence(fence(GeofenceType.User, 3))
        // Each fence first removes its type and then plants it; only the two User fences add a
        // tracker report.
        assertEquals(
            listOf("remove User", "plant User", "tracker planted", "remove Parked", "plant Parked", "remove User", "plant User", "tracker planted"),
            calls,
        )
        // The second User fence, planted at 3 s, replaced the first one stored.
        assertEquals(fence(GeofenceType.User, 3).id, store.getGeofences().first()!!.id)
        // Three fences of two types leave two rows.
        assertEquals(2, store.observeGeofenceList().first().size)

        // A failed plant is reported as dirty; replanting takes the stored fence of that type.
        calls.clear(); failPlant = true
        // The exception from plant() does not reach the test, since the call returns normally; the
        // removal still comes first.
        store.plantGeofence(GeofenceType.Parked)
        assertEquals(listOf("remove Parked", "tracker plant error"), calls)

        calls.clear(); failPlant = false
        store.removeGeofence(GeofenceType.User)
        store.removeGeofence(GeofenceType.Parked)
        // Removing User reports cleared to the tracker before the planter call; removing Parked
        // only calls the planter.
        assertEquals(listOf("tracker cleared", "remove User", "remove Parked"), calls)
        // With no fence stored, the flow's first value is null.
        assertNull(store.getGeofences().first())
        db.close()
    }
}
