/*
 * Stores one parked geofence through GeofenceRepositoryImpl on an in-memory Room database and
 * reads it back by type, checking the id, the initial trigger and a coordinate, and that a type
 * with nothing stored reads as null.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence.repository

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.zentetra.internal.geofence.Geofence
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceTransition
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceType
import com.talvario.mobilesdk.zentetra.internal.persistence.ZenteTraDb
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.EventLocation
import com.talvario.mobilesdk.zentetra.internal.util.LatLng
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GeofenceRepositoryImplTest {
    @Test
    fun plantedFenceIsReadBackByItsType() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ZenteTraDb::class.java)
            .allowMainThreadQueries().build()
        val repository = GeofenceRepositoryImpl(db.geofenceDao())
        // Boot count 2, 7_000 ns and a millisecond reading, so all three time fields are set for
        // the round trip.
        val time = DdTime(2, 7_000L, 1_700_000_000_000L)
        val location = EventLocation(LatLng(47.1, 8.5), 12f, time, time)
        // Both transitions are set, so a non-null initial trigger has to survive the round trip.
        val fence = Geofence(GeofenceId(GeofenceType.Parked, time), GeofenceTransition.Exit, GeofenceTransition.Enter, location, 150f)

        // insert() is called as an extension on the fence from inside the repository's scope.
        with(repository) { fence.insert() }

        // The flow's value is nullable; a fence of this type was just stored, so it is non-null
        // here.
        val read = repository.get(GeofenceType.Parked).first()!!
        assertEquals(fence.id, read.id)
        assertEquals(fence.initialTrigger, read.initialTrigger)
        // Zero tolerance: the longitude must come back exactly 8.5.
        assertEquals(8.5, read.location.latLng.longitude, 0.0)
        assertNull(repository.get(GeofenceType.User).first())
        db.close()
    }
}
