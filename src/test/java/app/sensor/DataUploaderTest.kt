/*
 * Checks the round trip through DataUploader: uploadBatches stores a DataBatch of accelerometer
 * rows, and observeBatches reads a table group back as chunks. The group names an empty
 * magnetometer table and the filled accelerometer table. Only the accelerometer table appears, and
 * the single chunk keeps the rows' timestamps 1, 2, 3 in insertion order.
 */
package app.sensor

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.drareria.internal.database.DrareRiaDatabase
import com.dratetec.mobilesdk.drareria.internal.uploader.model.DataBatch
import com.dratetec.mobilesdk.drareria.internal.uploader.model.TableGroup
import dagger.internal.Provider
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The upload chunk reader: stored rows come back as one chunk per table group; an empty table is dropped. */
@RunWith(RobolectricTestRunner::class)
class DataUploaderTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), DrareRiaDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    @Test
    fun storedRowsComeBackAsOneChunk() = runBlocking {
        // The provider hands back the same database on each call, so the write and the later read
        // share tables.
        val uploader = DataUploader(Provider<DrareRiaDatabase> { db })
        val rows = (1L..3L).map { AccelerometerData(it, 0.1f, 0.2f, 9.8f, "ON") }
        uploader.uploadBatches(listOf(DataBatch("AccelerometerData", rows)))

        // toList only returns once the flow completes. The magnetometer table in the group has no
        // rows, so the one chunk that comes back holds only the accelerometer entry.
        val chunks = uploader.observeBatches(TableGroup(5, listOf("MagnetometerData", "AccelerometerData"), false)).toList()

        assertEquals(1, chunks.size)
        assertEquals(listOf("AccelerometerData"), chunks[0].map { it.tableName })
        assertEquals(listOf(1L, 2L, 3L), chunks[0][0].records.map { (it as AccelerometerData).timestampNanos })
    }
}
