/*
 * Feeds RoadClubTripsViewModel three trips built from the first three sample drives and checks
 * what updateState derives from them: the trips inside the current scoring week, the ids whose
 * mode was set in the cache, and a date-range text. The cache must hold the drives and the relabel
 * before updateState runs. The test then idles the main looper until the returned job completes,
 * and only after that reads the state flows.
 */
package com.talvario.cmttrips

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.drive.Drive
import app.drives.data.toLocalDrive
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmttrips.api.ui.triplist.TripItemScreenState
import com.talvario.cmttrips.api.viewmodel.RoadClubTripsViewModel
import com.talvario.cmttrips.internal.cache.TripCacheProviderImpl
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl
import java.util.Date
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import resources.ResourceProvider
import stubserver.StubServer

/** The trips list keeps the trips of the current scoring week and marks the ones the user relabelled. */
@RunWith(RobolectricTestRunner::class)
class RoadClubTripsViewModelTest {

    @Test
    fun theScoringWeeksTripsAreShownAndRelabelledOnesMarked() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = Room.inMemoryDatabaseBuilder(context, TripsDatabase::class.java).allowMainThreadQueries().build()
        val cache = TripCacheProviderImpl(db, SerializersImpl())
        // The sample data must hold at least three drives for the indexes below.
        val drives = StubServer.sampleData().getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("drives")
            .map { Json { ignoreUnknownKeys = true }.decodeFromString(Drive.serializer(), it.toString()) }
        drives.forEach { cache.saveDrive(it.toLocalDrive()) }
        // Only drive 0 is relabelled, which is why reclassifiedTripIds should hold just its id.
        cache.setTransportationMode(drives[0].driveId, ClassificationLabel.PASSENGER)
        // Eight days in milliseconds, 8 × 24 × 3600 × 1000 = 691,200,000; that is one day more
        // than a week despite the name, so a trip ending then lies before the current scoring
        // week.
        val weekAgo = 8L * 24 * 3600 * 1000
        val now = System.currentTimeMillis()
        val trips = SnapshotStateList<TripItemScreenState>().apply {
            add(TripItemScreenState(driveId = drives[0].driveId, start = Date(now - 60_000), end = Date(now)))
            add(TripItemScreenState(driveId = drives[1].driveId, start = Date(now - 60_000), end = Date(now)))
            // Ends eight days ago, so it should be filtered out, leaving the first two trips.
            add(TripItemScreenState(driveId = drives[2].driveId, start = Date(now - weekAgo - 60_000), end = Date(now - weekAgo)))
        }
        val viewModel = RoadClubTripsViewModel(cache, ScoringWeekCalculatorImpl(), ResourceProvider(context))

        val job = viewModel.updateState(trips)
        // Each pass runs the work queued on the main looper, and the loop repeats until the job
        // completes.
        while (!job.isCompleted) ShadowLooper.idleMainLooper()

        assertEquals(listOf(drives[0].driveId, drives[1].driveId), viewModel.filteredTrips.value.map { it.driveId })
        assertEquals(setOf(drives[0].driveId), viewModel.reclassifiedTripIds.value)
        // Checks only that a range joined by an en dash was built, not which dates it shows.
        assertEquals(true, viewModel.displayDateRange.contains(" – "))
    }
}
