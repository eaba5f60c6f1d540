/*
 * Checks that ModeStreamImpl routes each location emitted on modeChannel, after mapping, to one of
 * two flows by its recorded stream tag. Fixes tagged B and untagged fixes reach getModeStatesFor,
 * and fixes tagged C reach getTransitionsFor. The tenth constructor value comes out as the
 * timestamp.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationData
import com.dratetec.mobilesdk.drareria.internal.playback.model.RecordedLocationStream
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ModeStreamImplTest {

    @Test
    fun playedBackLocationsReachTheUpdatesOfTheirStream() = runBlocking {
        val stream = ModeStreamImpl(LocationRecordMapper(BuildMaster()))
        // The configuration only has to be accepted; none of its values is asserted.
        val config = object : BaseLocationConfiguration() {
            override fun getHertz() = 1.0
            override fun getFastestHz() = 1.0
            override fun isGpsProviderEnabled() = true
            override fun getMaxWaitHz() = 1.0
            override fun getSmallestDisplacementMeters() = 0f
            override fun isNetworkProviderEnabled() = false
            override fun isPassiveProviderEnabled() = false
            override fun getPriority() = 100
            override fun getMinDistanceMeters() = 0f
        }
        // UNDISPATCHED runs each collector until it first suspends, so both are already collecting
        // before anything is emitted. take ends each collection, so await returns.
        val fused = async(start = CoroutineStart.UNDISPATCHED) { stream.getModeStatesFor(config).take(2).toList() }
        val gps = async(start = CoroutineStart.UNDISPATCHED) { stream.getTransitionsFor(config).take(1).toList() }

        // Index 0 carries stream B, index 1 carries C and index 2 has no stream; each index also
        // serves as the timestamp.
        listOf(RecordedLocationStream.B, RecordedLocationStream.C, null).forEachIndexed { i, s ->
            stream.modeChannel.emit(RecordedLocationData(0, 0.0, 0f, 0f, 50.0 + i, 8.0, 0f, "fused", 0L, i.toLong(), 0f, 0f, 0f, s))
        }

        // Timestamps 0 and 2 are the B fix and the untagged fix, and 1 is the C fix.
        assertEquals(listOf(0L, 2L), fused.await().map { it.timestamp })
        assertEquals(listOf(1L), gps.await().map { it.timestamp })
    }
}
