/*
 * Runs TripDetailsViewModel end to end against a StubServer started with port 0. CmtTripsApiImpl
 * is signed in through SignedInCmtApi, serverTripRepository is built over it, and the trip and
 * geocoded-place caches use Room. fetchDrive fills screenState from the server's drive and the
 * cached place names. onTripLabelSelected then sends the new mode, and the test checks both the
 * state and the server's stored data. Navigation, units and analytics are no-op or fixed objects,
 * and errors handed to ErrorHandler are collected so the test can require that none occurred.
 */
package com.talvario.cmttrips

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.dispatch2.DispatcherProvider2
import app.drives.data.GeocodedData
import com.talvario.cmtfoundation.SignedInCmtApi
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.trips.CmtTripsApiImpl
import com.talvario.cmttrips.api.tripDetails.viewmodel.TripDetailsViewModel
import com.talvario.cmttrips.internal.cache.GeocodedDataCacheProviderImpl
import com.talvario.cmttrips.internal.cache.TripCacheProviderImpl
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.api.utils.unit.UnitConverter
import com.talvario.dwdemo.screens.Events
import errors.ErrorHandler
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import resources.ResourceProvider
import stubserver.StubServer

/**
 * Trip details: the stand-in server's drive becomes the screen's state (route, label, perfect
 * trip, map points), and a relabelling goes to the server, which the state then follows.
 */
@RunWith(RobolectricTestRunner::class)
class TripDetailsViewModelTest {

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // Each round idles the main looper and then sleeps 20 ms; after 10 s it stops without
        // error, and the next assertion reports the failure.
        while (!done() && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    @Test
    fun theDriveIsShownAndARelabellingFollowsTheServer() {
        val server = StubServer.start(0, StubServer.sampleData())
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // SignedInCmtApi logs in while it is being constructed, so the server must already be
            // running at this point.
            val api = CmtTripsApiImpl(SignedInCmtApi(context, server), SerializersImpl())
            val trips = serverTripRepository(api)
            val db = Room.inMemoryDatabaseBuilder(context, TripsDatabase::class.java).allowMainThreadQueries().build()
            val places = GeocodedDataCacheProviderImpl(db)
            // Only the place names for D0001 are cached; the route text is built from
            // startLocality and endLocality.
            places.saveGeocodedData(GeocodedData(driveId = "D0001", startLocality = "Boston", startAdminArea = "MA", startCountryCode = "US", endLocality = "Cambridge"))
            val errors = mutableListOf<Throwable>()
            val model = TripDetailsViewModel(
                SavedStateHandle(mapOf("driveId" to "D0001")), trips, TripCacheProviderImpl(db, SerializersImpl()), places,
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
                SegmentAnalyticsLoggerImpl(Events), DispatcherProvider2(),
                object : ErrorHandler { override fun handleError(throwable: Throwable) { errors += throwable } },
                ResourceProvider(context),
            )

            model.fetchDrive()
            // The state carrying the requested id is the sign that fetchDrive's result has
            // arrived.
            waitFor { model.screenState.value.driveId == "D0001" }
            val shown = model.screenState.value
            assertEquals(emptyList<Throwable>(), errors)
            // Comes from the cached localities; the admin area and country code are not part of
            // the text.
            assertEquals("Boston to Cambridge", shown.route)
            // The expected text is read from the app's resources, so a change to the wording does
            // not break the test.
            assertEquals(context.getString(R.string.txt_label_driving_dialog_me), shown.classification)
            assertEquals("0", shown.numberOfBrakeEvents)
            assertTrue(shown.isPerfectTrip)
            // The sample drive's route yields two map points, and bounds are computed from them.
            assertEquals(2, shown.points.size)
            assertTrue(shown.bounds != null)

            var reclassified = false
            // The callback runs after the label update; waitFor polls for that flag.
            model.onTripLabelSelected(ClassificationLabel.PASSENGER) { reclassified = true }
            waitFor { reclassified }
            val relabelled = model.screenState.value
            assertEquals(ClassificationLabel.PASSENGER, relabelled.transportationMode)
            // A passenger's trip is nobody's perfect drive and has no risk rows.
            assertEquals(false, relabelled.isPerfectTrip)
            // An empty string here, where the unlabelled state showed "0".
            assertEquals("", relabelled.numberOfBrakeEvents)
            // Reads the server's current data, which shows that the update reached the server and
            // did not only change local state.
            val drive = server.data().getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("drives")[0].asJsonObject
            assertEquals("PASSENGER", drive["transportation_mode"].asString)
            assertEquals(null, model.tripLabelingError.value)
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running.
            server.stop()
        }
    }
}
