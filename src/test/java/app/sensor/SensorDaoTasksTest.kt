/*
 * Runs the gravity and infraction DAOs against an in-memory Room database: a batch is inserted,
 * read with getRange and removed with deleteRange. The expected rows show that getRange's second
 * argument is an upper time bound and that rows come back in time order. They also show that
 * deleteRange removes a row sitting on its upper bound.
 */
package app.sensor

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GravityData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase_Impl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sensor DAOs' jobs through the merged Room tasks: store a batch, read it back before a time, delete a time range. */
@RunWith(RobolectricTestRunner::class)
class SensorDaoTasksTest {
    /**
     * The DAOs here are built from the generated implementation class, hence the cast.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), DrareRiaDatabase::class.java)
        .allowMainThreadQueries().build() as DrareRiaDatabase_Impl

    @After
    fun close() = db.close()

    @Test
    fun gravityBatchIsStoredReadBeforeATimeAndDeletedByRange() = runBlocking {
        val dao = GravityDataDao(db)
        dao.insertAll(listOf(GravityData(100L, 0.1f, 0.2f, 9.8f, "DRIVING"), GravityData(200L, 0f, 0f, 9.7f, "DRIVING"),
            GravityData(300L, 0f, 0f, 9.6f, "NOT_DRIVING")))
        // The rows at 100 and 200 lie under 250, and 300 does not.
        val before250 = dao.getRange(10L, 250L)
        assertEquals(listOf(100L, 200L), before250.map { it.timestampNanos })
        assertEquals(9.8f, before250[0].z, 0f)
        // Only two of the three rows come back with 2 as the first argument, so that argument
        // limits the row count rather than setting a lower time bound.
        assertEquals(2, dao.getRange(2L, 1_000L).size)
        // The rows at 200 and 300 fall in the range and are removed; 300 sits on the end of the
        // range and is removed too.
        dao.deleteRange(150L, 300L)
        assertEquals(listOf(100L), dao.getRange(10L, 1_000L).map { it.timestampNanos })
    }

    @Test
    fun infractionsKeepTheirFieldsAndARangeDeleteLeavesTheRest() = runBlocking {
        val dao = InfractionDao(db)
        dao.insertAll(listOf(InfractionData("PHONE_USE", 0L, 3600, 2, 1_000L), InfractionData("SPEEDING", 0L, 3600, 5, 2_000L)))
        val read = dao.getRange(10L, 5_000L)
        assertEquals(listOf("PHONE_USE" to 2, "SPEEDING" to 5), read.map { it.type to it.value })
        // The third constructor value is read back as timeZone.
        assertEquals(3600, read[1].timeZone)
        // Only the 2_000 row lies between 1_500 and 2_500.
        dao.deleteRange(1_500L, 2_500L)
        assertEquals(listOf(1_000L), dao.getRange(10L, 5_000L).map { it.timeUnixEpoch })
    }
}
