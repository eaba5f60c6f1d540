/*
 * Drives ImuCleanupManager with state records and watches which time ranges it asks the record
 * stores to delete. setActive must be called first. A moving state followed by a driving state is
 * the trip start that triggers one deleteRange per store. The store stub only records delete calls
 * and returns nothing on reads.
 */
package app.sensor

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** IMU purge: when a new trip starts, IMU data older than ten minutes before its start is deleted. */
@RunWith(RobolectricTestRunner::class)
class ImuCleanupTest {
    /**
     * Each deleteRange call is appended as a start-to-end pair.
     */
    private val deleted = mutableListOf<Pair<Long, Long>>()
    private val dao = object : RecordStore<BaseData> {
        override suspend fun insertAll(records: List<BaseData>) {}
        override suspend fun deleteRange(start: Long, end: Long) { deleted += start to end }
        override suspend fun getRange(start: Long, end: Long) = emptyList<BaseData>()
        override fun insert(vararg data: BaseData) {}
    }
    /**
     * elapsedSince returns its argument unchanged, and the nano time is fixed at 100.
     */
    private val clock = FixedClock(nanos = 100L) { it }
    private val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("imu", 0)
    /**
     * The lambda hands the manager its list of stores, here only the recording stub.
     */
    private val manager = ImuCleanupManager({ arrayOf<RecordStore<*>>(dao) }, clock, ServerTimeInterceptor(prefs))

    /**
     * Only the state name and the timestamp vary.
     */
    private fun state(name: String, time: Long) = StateData(1f, 0f, 0.0, 0.0, 0f, "", name, time, 0L, 0L)

    @Test
    fun aNewTripDeletesWhatLiesBeforeItsBuffer() = runBlocking {
        manager.setActive(true)
        manager.consumeState(state("UBI_MOVING", 1_000_000L))
        manager.consumeState(state("UBI_DRIVING", 2_000_000L))
        // 2_000_000 minus the ten-minute buffer of 600_000 ms gives the end of 1_400_000. The
        // start equals the clock's fixed nano value of 100.
        assertEquals(listOf(100L to 1_400_000L), deleted)
    }

    @Test
    fun whileInactiveNothingIsDeleted() = runBlocking {
        manager.consumeState(state("UBI_MOVING", 1_000_000L))
        manager.consumeState(state("UBI_DRIVING", 2_000_000L))
        // Without setActive(true), the same trip start deletes nothing.
        assertEquals(emptyList<Pair<Long, Long>>(), deleted)
    }
}
