/*
 * Creates a current database file through DrareRiaHelpers and edits it with raw SQLite to look
 * like a version-18 file. It then reopens the file through the same helper so the upgrade runs,
 * and checks the result on the helper's own SQLite connection.
 */
package app.sensor

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The engine's sensor database opened over a version-18 file: the 18 to 19 step runs (no destructive rebuild), so the rows stay and AnnotationData goes. */
@RunWith(RobolectricTestRunner::class)
class SensorDatabaseMigrationTest {
    @Test
    fun aVersion18FileIsMigratedKeepingItsRows() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The first open creates the file and its schema. Closing it releases the file so raw
        // SQLite can edit it.
        DrareRiaHelpers.createSensorDatabase(context, RuleList()).close()
        SQLiteDatabase.openDatabase(context.getDatabasePath("truemotionSensorData.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("INSERT INTO PressureData (time_unix_epoch, pressure, tracking_state) VALUES (1000, 1013.25, 'DRIVING')")
            it.execSQL("CREATE TABLE AnnotationData (id INTEGER PRIMARY KEY)")
            // Setting the version to 18 makes the next open treat the file as old and upgrade it.
            it.version = 18
        }
        val db = DrareRiaHelpers.createSensorDatabase(context, RuleList())
        val sqlite = db.openHelper.readableDatabase
        assertEquals(19, sqlite.version)
        // A count of 1 means the row inserted above survived the reopen.
        assertEquals(1, sqlite.query("SELECT COUNT(*) FROM PressureData").use { it.moveToFirst(); it.getInt(0) })
        // sqlite_master lists every schema object, so zero matches means the upgrade dropped the
        // table.
        assertEquals(0, sqlite.query("SELECT COUNT(*) FROM sqlite_master WHERE name = 'AnnotationData'").use { it.moveToFirst(); it.getInt(0) })
        db.close()
    }
}
