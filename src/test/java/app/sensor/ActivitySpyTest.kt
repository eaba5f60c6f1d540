/*
 * Tests OptionsHandler's createFlow, which wraps an ActivityDataSource so that each activity batch
 * is handed to a PayloadSink before it is emitted downstream. The returned flow must still yield
 * the same batch object, and the sink must already hold the batch when the downstream map sees it.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.Payload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ActivitySpyTest {

    @Test
    fun theActivitySpyRecordsEachResultBeforePassingItOn() = runBlocking {
        val recorded = mutableListOf<Payload>()
        // Holds how many payloads the sink had at the moment each result reached the collector. A
        // 1 shows the payload was recorded first.
        val seenAfter = mutableListOf<Int>()
        val result = object : TimedBatch {
            override val timestamp = 5_000L
            override val items = listOf(activity(7, 80), activity(3, 20))
        }
        val device = object : ActivityDataSource {
            override fun observeStatus(onlyChanges: Boolean): Flow<EntryListSource> = emptyFlow()
            override fun observeActivities(sinceTimestamp: Long): Flow<TimedBatch> = flowOf(result)
            override fun observeLocations(sinceTimestamp: Long): Flow<TimedBatch> = emptyFlow()
        }
        // The sink only appends, so recorded reflects exactly the payloads the wrapper passed to
        // it.
        val spy = OptionsHandler(DefaultOptions()).createFlow(device, object : PayloadSink {
            override fun accept(payload: Payload) { recorded += payload }
        })

        val results = spy.observeActivities(0L).map { seenAfter += recorded.size; it }.toList()

        // The anonymous batch compares by identity, so this passes only if the very same object
        // comes out.
        assertEquals(listOf(result), results)
        // single() fails unless exactly one payload was recorded. The checks below show that
        // payload carries the original time and the items in order.
        val batch = recorded.single() as TimedBatch
        assertEquals(5_000L, batch.timestamp)
        assertEquals(listOf(7 to 80, 3 to 20), batch.items.map { it.maxRate to it.minRate })
        assertEquals(listOf(1), seenAfter)
    }

    private fun activity(type: Int, confidence: Int) = object : SamplingRateProvider {
        override val maxRate = type
        override val minRate = confidence
    }
}
