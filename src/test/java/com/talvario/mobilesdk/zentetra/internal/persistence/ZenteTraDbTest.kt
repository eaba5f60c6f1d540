/*
 * Exercises ZenteTraDb directly: geofence rows replacing each other by type, trip rows keeping
 * null locations null, the pruning of old trips through TripRepositoryImpl, and the migration from
 * a version 1 file. Each test gets a fresh in-memory database from the @Before method, except the
 * migration test, which builds the on-disk file through the detector's provider, rewrites it by
 * hand as version 1 and reopens it so Room has to upgrade it.
 */
package com.talvario.mobilesdk.zentetra.internal.persistence

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.device.DetectServiceProvider
import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTransitionEntity
import dagger.internal.InstanceFactory
import com.talvario.mobilesdk.zentetra.internal.persistence.model.GeofenceTypeEntity
import entity.DdTimeEntity
import entity.EventLocationEntity
import entity.GeofenceEntity
import entity.TripEntity
import com.talvario.mobilesdk.zentetra.internal.trip.repository.TripRepositoryImpl
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZenteTraDbTest {
    /**
     * Replaced before every test and closed after it, so no rows carry over between tests.
     */
    private lateinit var db: ZenteTraDb

    /**
     * systemMillis is null here, which lets the tests check that nulls come back as null.
     */
    private val time = DdTimeEntity(bootCount = 3, elapsedRealtimeNanos = 5_000_000_000L, systemMillis = null)
    /**
     * Accuracy is null; both times are the shared time above.
     */
    private val location = EventLocationEntity(47.1, 8.5, null, time, time)

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ZenteTraDb::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = db.close()

    @Test
    fun plantedGeofenceReadsBackAndReplacesTheOneOfItsType() = runBlocking {
        val dao = db.geofenceDao()
        dao.insertGeofence(GeofenceEntity(GeofenceTypeEntity.PARKED, time, GeofenceTransitionEntity.EXIT, null, location, 100f))
        dao.insertGeofence(GeofenceEntity(GeofenceTypeEntity.PARKED, time, GeofenceTransitionEntity.EXIT, GeofenceTransitionEntity.ENTER, location, 250f))
        // Three inserts, two of them PARKED, so the second PARKED row replaces the first.
        dao.insertGeofence(GeofenceEntity(GeofenceTypeEntity.USER, time, GeofenceTransitionEntity.ENTER, null, location, 50f))

        val all = dao.observeGeofences().first()
        assertEquals(2, all.size)
        val parked = all.single { it.type == GeofenceTypeEntity.PARKED }
        // INSERT OR REPLACE on the type key: the second PARKED fence replaced the first.
        assertEquals(250f, parked.radius)
        assertEquals(GeofenceTransitionEntity.ENTER, parked.initialTrigger)
        // A null accuracy and a null systemMillis come back as null, not as zero.
        assertNull(parked.location.accuracy)
        assertNull(parked.plantTime.systemMillis)

        // Deletes by type, so only the USER row is left.
        dao.deleteGeofence(GeofenceTypeEntity.PARKED)
        assertEquals(listOf(GeofenceTypeEntity.USER), dao.observeGeofences().first().map { it.type })
    }

    @Test
    fun tripKeepsItsAbsentLossLocationsAbsent() = runBlocking {
        val dao = db.zenteTraDao()
        // Trip 1 stops at 9 s, keeps a last location and a vehicle-speed-loss location, and has no
        // car-connection-loss location.
        dao.insert(TripEntity(1L, time, time.copy(elapsedRealtimeNanos = 9_000_000_000L), location, null, location))

        val trip = dao.getRecent().first().single()
        assertEquals(location, trip.lastLocation)
        assertNull(trip.lastCarConnectionLossLocation)
        assertEquals(location, trip.lastVehicleSpeedLossLocation)

        dao.deleteAll()
        assertTrue(dao.getRecent().first().isEmpty())
    }

    @Test
    fun aParkPrunesOnlyTheTripsStoppedMoreThanADayAgo() = runBlocking {
        val now = System.currentTimeMillis()
        // Trips 1 to 3 stop two days ago, one second ago and at an unknown wall-clock time.
        listOf(now - 2 * 86_400_000L, now - 1_000L, null).forEachIndexed { i, millis ->
            db.zenteTraDao().insert(TripEntity(i + 1L, time, time.copy(systemMillis = millis), null, null, null))
        }
        // Only trip 1 stopped more than a day ago; trip 3, with no stop millis, is kept as well.
        TripRepositoryImpl(db.zenteTraDao()).deleteOlderThan(1.days)
        assertEquals(setOf(now - 1_000L, null), db.zenteTraDao().getRecent().first().map { it.stopTime.systemMillis }.toSet())
    }

    @Test
    fun aVersionOneFileKeepsItsTripsWhenTheDetectorOpensIt() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Opens the file-backed database the way the detector's provider builds it.
        fun openAsTheDetector() = DetectServiceProvider<ZenteTraDb>(InstanceFactory.create(context), 0).get()
        // Getting the writable database creates the file at the current schema before it is
        // rewritten below.
        openAsTheDetector().apply { openHelper.writableDatabase }.close()
        // Back to version 1: the trip table without the loss-location columns, holding one trip.
        val times = listOf("startTime", "stopTime").flatMap { t -> listOf("`${t}_bootCount` INTEGER NOT NULL", "`${t}_elapsedRealtimeNanos` INTEGER NOT NULL", "`${t}_systemMillis` INTEGER") }
        // Three REAL coordinate columns plus three INTEGER columns for each of the location's two
        // times.
        val location = listOf("latitude", "longitude", "accuracy").map { "`$it` REAL" } +
            listOf("payloadTime", "time").flatMap { t -> listOf("bootCount", "elapsedRealtimeNanos", "systemMillis").map { "`${t}_$it` INTEGER" } }
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE.
        SQLiteDatabase.openDatabase(context.getDatabasePath("cmt_drive_detector.db").path, null, 0).apply {
            execSQL("DROP TABLE trip")
            execSQL("CREATE TABLE `trip` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ${(times + location).joinToString()})")
            // The autoincrement id gives this row id 1; every location column stays null.
            execSQL("INSERT INTO trip (startTime_bootCount, startTime_elapsedRealtimeNanos, stopTime_bootCount, stopTime_elapsedRealtimeNanos) VALUES (3, 5, 3, 9)")
            // Sets the file's user_version, so Room sees version 1 on the next open and upgrades
            // it.
            version = 1
        }.close()

        // Reopening runs the upgrade from version 1 on this file.
        val upgraded = openAsTheDetector()
        val trip = upgraded.zenteTraDao().getRecent().first().single()
        // The stop time's 9 ns survives the upgrade.
        assertEquals(9L, trip.stopTime.elapsedRealtimeNanos)
        // The column added by the upgrade reads as null for the old row.
        assertNull(trip.lastCarConnectionLossLocation)
        upgraded.close()
    }
}
