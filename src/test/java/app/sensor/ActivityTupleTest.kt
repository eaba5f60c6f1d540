/*
 * Tests DetectedActivityMapper's translation of recognition activity ids into
 * DetectedActivityType. An unknown id, such as 6 or 42, yields UNMATCHED and is passed to the
 * ExitReasonListener. A third test checks which BatteryTuple fields BatteryTupleToList picks and
 * in what order.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.BatteryTupleToList
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.BatteryTuple
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.DetectedActivityType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityTupleTest {
    /**
     * Collects every id the mapper reports, so a test can tell matched ids from unmatched ones.
     */
    private val unmatched = mutableListOf<Int>()
    private val mapper = DetectedActivityMapper(
        object : TimestampedState {
            override val timestamp = 0L
            override val isReady = true
        },
        object : ExitReasonListener {
            override fun onExitReason(exitReason: Int) {
                unmatched += exitReason
            }
        },
    )

    @Test
    fun playServicesActivityIdsBecomeTupleTypes() {
        assertEquals(DetectedActivityType.IN_VEHICLE, mapper.toActivityType(0))
        assertEquals(DetectedActivityType.ON_BICYCLE, mapper.toActivityType(1))
        assertEquals(DetectedActivityType.STILL, mapper.toActivityType(3))
        assertEquals(DetectedActivityType.WALKING, mapper.toActivityType(7))
        assertEquals(DetectedActivityType.RUNNING, mapper.toActivityType(8))
        // None of these five ids reached the listener.
        assertEquals(emptyList<Int>(), unmatched)
    }

    @Test
    fun anUnknownIdIsReportedAndUnmatched() {
        // 6 is not an activity id of the recognition API the engine maps.
        assertEquals(DetectedActivityType.UNMATCHED, mapper.toActivityType(6))
        assertEquals(DetectedActivityType.UNMATCHED, mapper.toActivityType(42))
        // Both ids were reported once each, in call order.
        assertEquals(listOf(6, 42), unmatched)
    }

    @Test
    fun batteryTupleIsWrittenAsLevelStatusPluggedTemperatureVoltage() {
        // The list takes the 1st, 6th, 3rd, 8th and 9th constructor arguments in that order,
        // skipping the 2 and the 100. Every value here is distinct, so a swapped field would
        // change the list.
        val tuple = BatteryTuple(0.8f, 2, 1, 100, true, 3, "Li-ion", 310, 4100, false, false, 1_000L)
        assertEquals(listOf<Any?>(0.8f, 3, 1, 310, 4100), BatteryTupleToList(tuple))
    }
}
