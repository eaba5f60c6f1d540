/*
 * Feeds TelematicsManager command intents and checks that TripRecordingStateRepositoryImpl opens
 * and closes exactly one drive, and that a matching start and stop StartStopTuple are written. A
 * second test round-trips a StartStopTuple through a Parcel. The writer appends every tuple,
 * whichever record overload is used, so the size of written counts tuples.
 */
package com.talvario.sdk

import android.os.Parcel
import com.talvario.sdk.internal.telematics.TripRecordingStateRepositoryImpl
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.tuple.StartStopTuple
import com.talvario.sdk.types.DriveStartStopMethod
import com.talvario.sdk.types.RecordingLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TelematicsManagerTest {
    private val written = mutableListOf<Any?>()
    private val writer = object : TupleWriter {
        override fun record(tuple: Any?) { written += tuple }
        override fun record(tuple: Any?, sync: Boolean) { written += tuple }
        override fun logWiFi(message: String) {}
    }

    @Test
    fun commandsOpenAndCloseOneDrive() {
        val state = TripRecordingStateRepositoryImpl()
        val manager = TelematicsManager(state, writer)

        // A UDD start leaves the state in a drive with the AUTOMATIC start/stop method.
        manager.handleIntent(TelematicsCommand.Start.UddStart("motion").toIntent())
        assertTrue(state.isInDrive())
        assertEquals(DriveStartStopMethod.AUTOMATIC, state.getStartStopMethod())
        // A second start while recording opens no second drive.
        manager.handleIntent(TelematicsCommand.Start.ExternalStart(null, null).toIntent())
        assertEquals(1, written.size)

        manager.handleIntent(TelematicsCommand.Stop.ExternalStop.toIntent())
        assertFalse(state.isInDrive())
        // The cast throws if anything but a StartStopTuple was written. Destructuring takes the
        // first two entries: the start, then the stop. They must share a non-empty drive id.
        val (start, stop) = written.map { it as StartStopTuple }
        assertTrue(start.driveId!!.isNotEmpty())
        assertEquals(start.driveId, stop.driveId)
        assertEquals(RecordingLevel.LOW, stop.level)
    }

    @Test
    fun startStopTupleSurvivesAParcel() {
        val tuple = StartStopTuple.getTagStart("BT4").apply { sessionTripCount = 3 }
        val parcel = Parcel.obtain()
        tuple.writeToParcel(parcel, 0)
        // Rewinds the parcel to its start; without this, createFromParcel would read from the end
        // of what was written.
        parcel.setDataPosition(0)
        // The comparison uses StartStopTuple's own equals, so every field it compares, including
        // sessionTripCount 3, must survive the round trip.
        assertEquals(tuple, StartStopTuple.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
