/*
 * Checks that entities queued through DataStoreWriter.savePersisted end up as rows in an in-memory
 * Room database. The writer drains on IoFlows, not on the caller's thread, so the test polls a row
 * count instead of asserting right after queuing.
 */
package app.sensor

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import dagger.internal.Provider
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The collectors' store: what is queued on the writer reaches its table through the writer's drain. */
@RunWith(RobolectricTestRunner::class)
class DataStoreWriterTest {
    /**
     * In-memory, so each test instance starts with empty tables; main-thread queries are allowed
     * because the polling count runs on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), DrareRiaDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun queuedEntitiesAreWrittenToTheirTable() = runBlocking {
        val writer = DataStoreWriter(Provider<DrareRiaDatabase> { db }, IoFlows)
        (1L..3L).forEach { writer.savePersisted(AccelerometerData(it, 0.1f, 0.2f, 9.8f, "ON")) }
        fun rows() = db.query("SELECT COUNT(*) FROM AccelerometerData", null).use { it.moveToFirst(); it.getInt(0) }
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 seconds; delay suspends instead of blocking the thread.
        while (rows() < 3 && System.currentTimeMillis() < deadline) delay(50)
        assertEquals(3, rows())
    }
}
