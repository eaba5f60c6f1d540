/*
 * Exercises the DrareRiaDatabase Room schema. Each test gets a new in-memory instance, writes rows
 * through SensorRecordInsertAdapter, removes them through SensorDataDeletionAdapter, and checks
 * the tables with raw SQL through the open helper. A separate on-disk file with a malformed
 * PressureData table shows that opening it fails Room's schema check. The shared db field is
 * closed after every test.
 */
package com.dratetec.mobilesdk.drareria.internal.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.sensor.SensorDataDeletionAdapter
import app.sensor.SensorRecordInsertAdapter
import com.dratetec.mobilesdk.drareria.internal.collectors.model.PressureData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SensorDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * allowMainThreadQueries lets the tests query synchronously on the test thread. The in-memory
     * database is discarded on close, so every test starts with empty tables.
     */
    private val db: DrareRiaDatabase =
        Room.inMemoryDatabaseBuilder(context, DrareRiaDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Table names are quoted with backticks, and use closes the cursor after the single count is
     * read.
     */
    private fun count(table: String): Int =
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM `$table`").use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun opensWithAllSensorTablesAtVersion19() {
        val sqlite = db.openHelper.writableDatabase
        // The schema version the database class declares is 19.
        assertEquals(19, sqlite.version)
        val tables = sqlite.query("SELECT name FROM sqlite_master WHERE type = 'table'").use {
            // Reads names until moveToNext returns false; that null ends the sequence.
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toSet()
        }
        for (table in listOf("AccelerometerData", "ActivityData", "CollectOnlyPeriodData", "HeartbeatData",
            "EventData", "GeofenceData", "GravityData", "GyroscopeData", "InfractionData", "LocationData",
            "MagnetometerData", "PressureData", "QuaternionData", "SignificantMotionData", "StateData",
            "UserAccelerationData")) {
            assertTrue("missing $table", table in tables)
        }
    }

    @Test
    fun pressureRowsRoundTripAndAnIdOfZeroGetsANewId() {
        val insert = SensorRecordInsertAdapter(db, 1)
        insert.insert(PressureData(1_000L, 1013.25f, "DRIVING", 0L))
        insert.insert(PressureData(2_000L, 990.5f, "NOT_DRIVING", 0L))
        db.openHelper.readableDatabase.query("SELECT id, time_unix_epoch, pressure, tracking_state FROM PressureData ORDER BY id").use {
            assertTrue(it.moveToNext())
            // Both inserts pass id 0 and get generated ids instead, 1 and 2 in insertion order.
            assertEquals(1L, it.getLong(0)); assertEquals(1_000L, it.getLong(1))
            assertEquals(1013.25f, it.getFloat(2), 0f); assertEquals("DRIVING", it.getString(3))
            assertTrue(it.moveToNext())
            assertEquals(2L, it.getLong(0)); assertEquals("NOT_DRIVING", it.getString(3))
        }
    }

    @Test
    fun sameIdReplacesTheRowAndDeleteRemovesItById() {
        val insert = SensorRecordInsertAdapter(db, 1)
        insert.insert(PressureData(1_000L, 1.0f, "A", 7L))
        // Reusing id 7 replaces the first row instead of adding one. The count of 1 and the
        // pressure of 2.0 confirm it.
        insert.insert(PressureData(1_000L, 2.0f, "B", 7L))
        assertEquals(1, count("PressureData"))
        db.openHelper.readableDatabase.query("SELECT pressure FROM PressureData WHERE id = 7").use {
            it.moveToFirst(); assertEquals(2.0f, it.getFloat(0), 0f)
        }
        // Deletion goes by id alone: every other value passed is empty or zero, and row 7 is still
        // removed.
        SensorDataDeletionAdapter(db, 5).handle(PressureData(0L, 0f, "", 7L))
        assertEquals(0, count("PressureData"))
    }

    @Test
    fun stateRowsKeepEachValueInItsColumn() {
        // Every field gets a distinct value so that a column mix-up fails an assertion. Of the
        // three trailing longs, only 42 is expected back, in time_unix_epoch.
        SensorRecordInsertAdapter(db, 0).insert(
            StateData(0.5f, 12f, 48.1, 11.6, 150f, "geofence exit", "UBI_REQUESTING", 42L, 0L, 0L)
        )
        db.openHelper.readableDatabase.query(
            "SELECT battery_level, geofence_horizontal_accuracy, geofence_latitude, geofence_longitude, " +
                "geofence_radius, reason, tracking_state, time_unix_epoch FROM StateData"
        ).use {
            assertTrue(it.moveToFirst())
            assertEquals(0.5f, it.getFloat(0), 0f); assertEquals(12f, it.getFloat(1), 0f)
            assertEquals(48.1, it.getDouble(2), 0.0); assertEquals(11.6, it.getDouble(3), 0.0)
            assertEquals(150f, it.getFloat(4), 0f); assertEquals("geofence exit", it.getString(5))
            assertEquals("UBI_REQUESTING", it.getString(6)); assertEquals(42L, it.getLong(7))
        }
    }

    @Test
    fun aFileWithAWrongTableFailsSchemaValidation() {
        val file = context.getDatabasePath("bad-sensor.db")
        // openOrCreateDatabase needs the parent directory to exist.
        file.parentFile?.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            // This table has two of PressureData's columns, and no other sensor table is created.
            it.execSQL("CREATE TABLE `PressureData` (`time_unix_epoch` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            // The version matches the database class, so Room opens the file without a migration
            // and checks the tables it finds.
            it.version = 19
        }
        val bad = Room.databaseBuilder(context, DrareRiaDatabase::class.java, file.absolutePath).allowMainThreadQueries().build()
        try {
            // Room opens the file lazily, so validation and its failure come only when the
            // writable database is first requested.
            bad.openHelper.writableDatabase
            fail("schema validation passed a table without its columns")
        } catch (e: IllegalStateException) {
            // The message names the table the check trips on, either the absent AccelerometerData
            // or the short PressureData.
            assertTrue(e.message!!, e.message!!.contains("AccelerometerData") || e.message!!.contains("PressureData"))
        } finally {
            // Closing in finally releases the file even when an assertion fails.
            bad.close()
        }
    }
}
