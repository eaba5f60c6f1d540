/*
 * Renders the trip details screen for one past drive fetched from a local stub server. It checks
 * the heading built from cached geocoded places, the driving label and the perfect-trip text, then
 * checks that tapping the label opens the processing notice. Both view models read the same
 * SavedStateHandle, and a NavigationViewModel is placed in the view model store the composition
 * sees. The notice sits in its own window, so every window root is searched, and the main looper
 * is pumped in short steps until the wanted text appears.
 */
package com.talvario.dwdemo.screens

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.Room
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.apptimize.ApptimizeDynamicValues
import app.dispatch2.DispatcherProvider2
import app.drives.data.GeocodedData
import com.talvario.cmtfoundation.SignedInCmtApi
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtfoundation.internal.trips.CmtTripsApiImpl
import com.talvario.cmttrips.R
import com.talvario.cmttrips.serverTripRepository
import com.talvario.cmttrips.api.tripDetails.ui.TripDetailsScreen
import com.talvario.cmttrips.api.tripDetails.viewmodel.RoadClubTripDetailsViewModel
import com.talvario.cmttrips.api.tripDetails.viewmodel.TripDetailsViewModel
import com.talvario.cmttrips.internal.cache.GeocodedDataCacheProviderImpl
import com.talvario.cmttrips.internal.cache.TripCacheProviderImpl
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.screen.NavigationViewModel
import com.talvario.cmtutility.api.utils.unit.UnitConverter
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import errors.ErrorHandler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import resources.ResourceProvider
import stubserver.StubServer

/** Trip details: around the map, the server's drive (route, label, perfect-trip heading); a past trip's label opens the processing notice. */
@RunWith(RobolectricTestRunner::class)
class TripDetailsScreenTest {

    /**
     * Navigation that goes nowhere, shared by the trip view model and the NavigationViewModel, so
     * taps cannot leave the screen.
     */
    private object Requests : Navigator {
        override fun navigateTo(request: RouteRequest) {}
        override fun navigateBack() {}
        override fun navigateHome() {}
        override fun navigateWelcome() {}
    }

    // Every window's root, the bottom sheet's own window among them.
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<View>
    }

    @Test
    fun theDriveIsShownAndAPastTripsLabelOpensTheNotice() {
        val server = StubServer.start(0, StubServer.sampleData())
        // The finally block stops the server even when setup or an assertion throws.
        try {
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            val api = CmtTripsApiImpl(SignedInCmtApi(activity, server), SerializersImpl())
            val trips = serverTripRepository(api)
            // The database is in memory, so each run starts empty. Main-thread queries are allowed
            // because the cache is written directly from the test thread two lines down.
            val db = Room.inMemoryDatabaseBuilder(activity, TripsDatabase::class.java).allowMainThreadQueries().build()
            val places = GeocodedDataCacheProviderImpl(db)
            // Seeds the place names for D0001, the drive the saved state names, so the heading
            // asserted below reads Boston to Cambridge.
            places.saveGeocodedData(GeocodedData(driveId = "D0001", startLocality = "Boston", startAdminArea = "MA", startCountryCode = "US", endLocality = "Cambridge"))
            val errors = mutableListOf<Throwable>()
            val logger = SegmentAnalyticsLoggerImpl(Events)
            // Both view models receive this one handle, so they agree on the drive and on it being
            // a past trip, which the final check relies on.
            val state = SavedStateHandle(mapOf("driveId" to "D0001", "isPastTrip" to true))
            val model = TripDetailsViewModel(
                state, trips, TripCacheProviderImpl(db, SerializersImpl()), places, Requests,
                object : UnitConverter {
                    override val distanceUnitFlow = flowOf("km")
                    override val distanceUnit = flowOf("km")
                    override suspend fun isDistanceInMiles() = false
                    override fun setUnit(value: String) {}
                },
                logger, DispatcherProvider2(),
                object : ErrorHandler { override fun handleError(throwable: Throwable) { errors += throwable } },
                ResourceProvider(activity),
            )
            val config = ConfigProviderImpl(ContentDataStoreImpl(activity, DispatcherProvider2(), Logger), ApptimizeDynamicValues(), SerializersImpl())
            val roadClub = RoadClubTripDetailsViewModel(state, config, ResourceProvider(activity), logger)
            val vms = ViewModelStore()
            // Creates the NavigationViewModel in vms before composition, so a later lookup through
            // the provided owner returns this instance instead of building one with a default
            // factory.
            ViewModelProvider.create(vms, viewModelFactory { initializer { NavigationViewModel(Requests, logger) } })[NavigationViewModel::class]
            val owner = object : ViewModelStoreOwner { override val viewModelStore = vms }
            activity.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { TripDetailsScreen(model, roadClub) } }

            val label = activity.getString(R.string.txt_label_driving_dialog_me)
            var shown = emptyList<SemanticsNode>()
            // Runs up to 300 rounds, each with 20 ms of looper time and a 20 ms sleep. Once the
            // text is in shown, the remaining rounds do nothing. Shown is rebuilt from every
            // window, so a dialog's nodes count too.
            fun settleUntil(text: String) = repeat(300) {
                if (shown.none { text(it) == text }) {
                    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                    shown = windows().flatMap { nodes(it) }
                    Thread.sleep(20)
                }
            }
            settleUntil(label)
            val texts = shown.mapNotNull { text(it) }
            assertEquals(emptyList<Throwable>(), errors)
            // The message lists every text seen, so a failure shows what the screen did render.
            assertTrue(texts.toString(), texts.containsAll(listOf("Boston to Cambridge", label, activity.getString(R.string.perfect_trip))))

            var button: SemanticsNode? = shown.first { text(it) == label }
            // The text node itself may carry no click action, so this walks up to the nearest
            // ancestor that has one. It ends at null if none does, and the !! below turns that
            // into a failure.
            while (button != null && button.config.getOrNull(SemanticsActions.OnClick) == null) button = button.parent
            button!!.config[SemanticsActions.OnClick].action!!.invoke()
            settleUntil(activity.getString(R.string.trip_is_processing))
            // Checks both the model flag and the notice text, so the flag flipping without the
            // notice showing still fails.
            assertEquals(true, roadClub.pastTripModalVisible.value)
            assertTrue(shown.any { text(it) == activity.getString(R.string.trip_is_processing) })
        } finally {
            server.stop()
        }
    }
}
