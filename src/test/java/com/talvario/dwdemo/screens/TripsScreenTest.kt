/*
 * Builds a trips list from the sample data's first user's drives and serves it through an
 * in-memory TripRepository fake. It renders TripsScreen over a TripsViewModel wired with inert
 * collaborators, then waits until every drive's heading appears. Each trip's start place carries
 * its index, so each row's heading is unique and matches one drive. Errors reported to the handler
 * are collected and must stay empty.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.room.Room
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.dispatch2.DispatcherProvider2
import app.drive.Drive
import app.trip.model.SdkDateTimePosition
import app.trip.model.Trip
import app.trips.TripRepository
import com.talvario.cmtfoundation.api.trips.model.enums.SdkTripState
import com.talvario.cmtfoundation.api.trips.model.enums.SdkUserTransportationMode
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmttrips.api.map.MapImageProvider
import com.talvario.cmttrips.api.map.MapRequest
import com.talvario.cmttrips.api.prelabel.PreLabeler
import com.talvario.cmttrips.api.ui.TripsScreen
import com.talvario.cmttrips.api.util.CmtGeocoder
import com.talvario.cmttrips.api.viewmodel.TripsViewModel
import com.talvario.cmttrips.internal.cache.GeocodedDataCacheProviderImpl
import com.talvario.cmttrips.internal.cache.TripCacheProviderImpl
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.api.utils.unit.UnitConverter
import errors.ErrorHandler
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import response.Result2
import resources.ResourceProvider
import zentetra.api.DriveFlowSource
import stubserver.StubServer

/** The trips tab (TripsScreen over TripsViewModel) lists the stand-in server's drives, each with its route. */
@RunWith(RobolectricTestRunner::class)
class TripsScreenTest {

    @Test
    fun theTripsTabListsTheServersDrives() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val db = Room.inMemoryDatabaseBuilder(activity, TripsDatabase::class.java).allowMainThreadQueries().build()
        // Decodes each JSON drive into Drive and ignores fields Drive lacks, so extra keys in the
        // sample do not fail decoding.
        val drives = StubServer.sampleData().getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("drives")
            .map { Json { ignoreUnknownKeys = true }.decodeFromString(Drive.serializer(), it.toString()) }
        val now = System.currentTimeMillis()
        // Trip i starts a minute before now at Town i and ends now at Harbour, so index 0 gives
        // the heading Town0 to Harbour. Distance comes from the drive's map-matched kilometres,
        // and most other fields are zero, false or null.
        val trips = drives.mapIndexed { i, d ->
            Trip(d.driveId, 0, false, null, SdkDateTimePosition(Date(now - 60_000), 0f, 0f, "Town$i", null, null),
                SdkDateTimePosition(Date(now), 0f, 0f, "Harbour", null, null), d.distanceMapmatchedKm.toFloat(),
                SdkTripState.COMPLETE, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, false, true, 0f, false,
                SdkUserTransportationMode.DRIVER, 0f, 0f, null, null, 0)
        }
        val repository = object : TripRepository {
            // Emits the full list once and completes, while the label flow emits nothing.
            override fun getCmtTripsFlow() = flowOf(trips)
            override fun getTripLabelChangedFlow() = flowOf<String?>()
            override fun getTrip(tripId: String) = flowOf(trips.firstOrNull { it.driveId == tripId })
            override fun refreshTrips() {}
            override fun refreshSdkTripLabels(sdkTripLabel: String?) {}
            // first throws if the id is not among the drives, so only ids from the sample resolve.
            override suspend fun getDrive(driveId: String) = flowOf(Result2.Success(drives.first { it.driveId == driveId }))
            // Changing the mode just returns the unchanged drive.
            override suspend fun setTransportationMode(tripId: String, label: ClassificationLabel, isManual: Boolean) =
                getDrive(tripId)
        }
        val errors = mutableListOf<Throwable>()
        val viewModel = TripsViewModel(
            repository,
            object : MapImageProvider {
                override suspend fun requestStaticMap(staticMapRequest: MapRequest) {}
                override fun clearCache() {}
                // Reports a cached map for every drive, yet returns null when the cache is read.
                override fun checkCacheImageExists(driveId: String) = true
                override fun requestStaticMapFromCache(driveId: String) = null
            },
            TripCacheProviderImpl(db, SerializersImpl()),
            GeocodedDataCacheProviderImpl(db),
            object : CmtGeocoder { override fun getAddresses(latitude: Double, longitude: Double) = flowOf(null) },
            object : Navigator {
                override fun navigateTo(request: RouteRequest) {}
                override fun navigateBack() {}
                override fun navigateHome() {}
                override fun navigateWelcome() {}
            },
            object : UnitConverter {
                override val distanceUnitFlow = flowOf("km")
                override val distanceUnit = flowOf("km")
                override suspend fun isDistanceInMiles() = false
                override fun setUnit(value: String) {}
            },
            SegmentAnalyticsLoggerImpl(Events),
            object : PreLabeler {
                override suspend fun create(label: ClassificationLabel) {}
                override suspend fun processAll() {}
            },
            object : DriveFlowSource { override fun isInDriveFlow(timestamp: Long) = flowOf(false) },
            DispatcherProvider2(),
            object : ErrorHandler { override fun handleError(throwable: Throwable) { errors += throwable } },
            ResourceProvider(activity)
        )
        activity.setContent { TripsScreen(viewModel) }

        var shown = emptyList<String>()
        val deadline = System.currentTimeMillis() + 60_000
        // Polls for up to 60 s. Each round runs 20 ms of looper time, reads every text node
        // afresh, breaks once every Town i to Harbour heading is present, then sleeps 20 ms.
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            shown = nodes(activity.window.decorView).mapNotNull { text(it) }
            if (drives.indices.all { "Town$it to Harbour" in shown }) break
            Thread.sleep(20)
        }

        assertEquals(emptyList<Throwable>(), errors)
        // The view model's list must match the drives one to one and in the same order.
        assertEquals(drives.map { it.driveId }, viewModel.screenState.value.trips.map { it.driveId })
        // More than one drive is required, so the test checks a real list rather than a single
        // row. The message gives the drive count and every text seen.
        assertTrue("${drives.size} $shown", drives.size > 1 && drives.indices.all { "Town$it to Harbour" in shown })
    }
}
