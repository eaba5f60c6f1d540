/*
 * Checks LatestTripFinder. findLatestMatch walks a trip list from its end and returns the last
 * trip that is complete, labelled as driver, not hidden and not tag-only. matches reports whether
 * such a trip exists, and an empty list gives false.
 */
package app.trip.review

import app.trip.model.Trip
import com.talvario.cmtfoundation.api.trips.model.enums.SdkTripState
import com.talvario.cmtfoundation.api.trips.model.enums.SdkUserTransportationMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LatestTripFinderTest {
    /**
     * Builds a Trip with fixed filler in every position except the id, state, hide flag, tag-only
     * flag and transportation label, so each test varies just those five.
     */
    private fun trip(
        id: String,
        state: SdkTripState? = SdkTripState.COMPLETE,
        label: SdkUserTransportationMode? = SdkUserTransportationMode.DRIVER,
        hide: Boolean = false,
        tagOnly: Boolean = false,
    ) = Trip(
        id, 0L, hide, null, null, null, 1f, state, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
        false, true, 0f, tagOnly, label, 80f, 0f, null, null, 0,
    )

    private val finder = LatestTripFinder()

    @Test
    fun latestCompletedDriverTripIsFoundFromTheEnd() {
        val trips = listOf(trip("a"), trip("b"), trip("c", label = SdkUserTransportationMode.PASSENGER))
        // c is last in the list but is a passenger trip, so the search from the end settles on b
        // and never reaches a.
        assertEquals("b", finder.findLatestMatch(trips)?.driveId)
        assertTrue(finder.matches(trips))
    }

    @Test
    fun hiddenTagOnlyAndUnfinishedTripsAreSkipped() {
        val trips = listOf(
            trip("a", state = SdkTripState.values().first { it != SdkTripState.COMPLETE }),
            trip("b", hide = true),
            trip("c", tagOnly = true),
        )
        // Each trip fails a different rule (unfinished, hidden, tag-only), so nothing is left to
        // match.
        assertNull(finder.findLatestMatch(trips))
        assertFalse(finder.matches(trips))
        // An empty list has no match either.
        assertFalse(finder.matches(emptyList()))
    }
}
