/*
 * Tests the past trips screen against the trips tab's TripsViewModel. That view model is built on
 * an in-memory Room TripsDatabase, sample drives from StubServer, and fakes for maps, geocoding,
 * units, pre-labels and drive-flow state. tripsViewModel wraps the flows each test supplies in a
 * TripRepository, so trip lists and label ids are pushed by hand, and errors given to the
 * ErrorHandler are collected in errors. The first test fills the tab's list before opening the
 * screen for a chosen week. The second holds a label change inside its events lookup while a newer
 * list is published, then checks the final list. until turns the main looper in 20 ms steps for at
 * most a minute.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.Room
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.dispatch2.DispatcherProvider2
import app.drive.Drive
import com.talvario.cmttrips.api.cache.TripCacheProvider
import app.drive.TripEvent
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
import com.talvario.cmttrips.api.util.CmtGeocoder
import com.talvario.cmttrips.api.viewmodel.TripsViewModel
import com.talvario.cmttrips.internal.cache.GeocodedDataCacheProviderImpl
import com.talvario.cmttrips.internal.cache.TripCacheProviderImpl
import com.talvario.cmttrips.internal.cache.database.TripsDatabase
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.screen.NavigationViewModel
import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl
import com.talvario.cmtutility.api.utils.unit.UnitConverter
import com.talvario.dwdemo.pastTrips.view.PastTripsScreen
import com.talvario.dwdemo.pastTrips.viewmodel.PastTripsViewModel
import errors.ErrorHandler
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import resources.ResourceProvider
import response.Result2
import stubserver.StubServer
import zentetra.api.DriveFlowSource

/**
 * Past trips: the week chosen by the route's date shows its range and, of the trips tab's list, only that week's trips;
 * a trip's label change, read before a newer list came, leaves that newer list.
 */
@RunWith(RobolectricTestRunner::class)
class PastTripsScreenTest {

    /**
     * Every Navigator call is a no-op.
     */
    private object Requests : Navigator {
        override fun navigateTo(request: RouteRequest) {}
        override fun navigateBack() {}
        override fun navigateHome() {}
        override fun navigateWelcome() {}
    }

    /**
     * Every throwable passed to the ErrorHandler, in order. The first test requires it to stay
     * empty.
     */
    private val errors = mutableListOf<Throwable>()
    private val logger = SegmentAnalyticsLoggerImpl(Events)
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * allowMainThreadQueries stops Room from throwing on queries made on the main thread. One
     * database backs both the trip cache and the geocoded cache.
     */
    private val db = Room.inMemoryDatabaseBuilder(activity, TripsDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Drives are decoded from the stub data's first user, and unknown JSON keys are skipped. Their
     * driveIds are reused as trip ids, so getDrive finds a matching drive.
     */
    private val drives = StubServer.sampleData().getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("drives")
        .map { Json { ignoreUnknownKeys = true }.decodeFromString(Drive.serializer(), it.toString()) }

    /**
     * A completed driver trip that starts at at in town and ends 600,000 ms (ten minutes) later in
     * Harbour. The screen shows it as town to Harbour, for example Thisweek to Harbour.
     */
    private fun trip(id: String, town: String, at: Long) = Trip(id, 0, false, null, SdkDateTimePosition(Date(at), 0f, 0f, town, null, null),
        SdkDateTimePosition(Date(at + 600_000), 0f, 0f, "Harbour", null, null), 5f, SdkTripState.COMPLETE, null, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f, 0f, false, true, 0f, false, SdkUserTransportationMode.DRIVER, 0f, 0f, null, null, 0)

    /** The trips tab's view model on [trips] and [labels] (the repository's flows) and [cache]. */
    private fun tripsViewModel(trips: Flow<List<Trip>>, labels: Flow<String?> = flowOf(), cache: TripCacheProvider = TripCacheProviderImpl(db, SerializersImpl())): TripsViewModel {
        // getTrip and setTransportationMode answer from the supplied flow and the sample drives.
        // getDrive throws NoSuchElementException for an id that no sample drive has.
        val repository = object : TripRepository {
            override fun getCmtTripsFlow() = trips
            override fun getTripLabelChangedFlow() = labels
            override fun getTrip(tripId: String) = trips.map { list -> list.firstOrNull { it.driveId == tripId } }
            override fun refreshTrips() {}
            override fun refreshSdkTripLabels(sdkTripLabel: String?) {}
            override suspend fun getDrive(driveId: String) = flowOf(Result2.Success(drives.first { it.driveId == driveId }))
            override suspend fun setTransportationMode(tripId: String, label: ClassificationLabel, isManual: Boolean) = getDrive(tripId)
        }
        return TripsViewModel(
            repository,
            object : MapImageProvider {
                override suspend fun requestStaticMap(staticMapRequest: MapRequest) {}
                override fun clearCache() {}
                // Every drive reports a cached map, yet the cached image is null.
                override fun checkCacheImageExists(driveId: String) = true
                override fun requestStaticMapFromCache(driveId: String) = null
            },
            cache, GeocodedDataCacheProviderImpl(db),
            object : CmtGeocoder { override fun getAddresses(latitude: Double, longitude: Double) = flowOf(null) },
            Requests,
            object : UnitConverter {
                // Units are fixed on km.
                override val distanceUnitFlow = flowOf("km")
                override val distanceUnit = flowOf("km")
                override suspend fun isDistanceInMiles() = false
                override fun setUnit(value: String) {}
            },
            logger,
            object : PreLabeler {
                // Pre-labeling does nothing.
                override suspend fun create(label: ClassificationLabel) {}
                override suspend fun processAll() {}
            },
            object : DriveFlowSource { override fun isInDriveFlow(timestamp: Long) = flowOf(false) },
            DispatcherProvider2(),
            object : ErrorHandler { override fun handleError(throwable: Throwable) { errors += throwable } },
            ResourceProvider(activity)
        )
    }

    /** Turns the main looper until [done] holds, 60 s at most. */
    private fun until(done: () -> Boolean) {
        // The deadline is wall-clock time, 60,000 ms after the call. done is checked before each
        // turn, so a condition that is already true costs no turn.
        val end = System.currentTimeMillis() + 60_000
        // Each turn advances the looper 20 ms and sleeps 20 ms for work on other threads. On
        // timeout it returns without failing, and the caller's next assertion reports the state.
        while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
    }

    @Test
    fun theChosenWeeksTripsAreListedUnderItsRange() {
        val week = ScoringWeekCalculatorImpl().scoringWeek
        val start = week.lower.toInstant().toEpochMilli()
        // One trip starts 3,600,000 ms (an hour) after the week's start and one starts 3 ×
        // 86,400,000 ms (three days) before it, so only Thisweek falls in the week.
        val tripsViewModel = tripsViewModel(flowOf(listOf(trip(drives[0].driveId, "Thisweek", start + 3_600_000), trip(drives[1].driveId, "Lastweek", start - 3 * 86_400_000L))))
        // The screen is opened from the trips tab, whose list is there by then (the screen filters it once, on entry).
        until { tripsViewModel.screenState.value.trips.size == 2 }
        // The route argument is the week's first day in yyyy-MM-dd form.
        val date = week.lower.toLocalDate().format(DateTimeFormatter.ISO_LOCAL_DATE)
        // The SavedStateHandle is seeded with the date key the way a route argument would be.
        val model = PastTripsViewModel(SavedStateHandle(mapOf("date" to date)), ScoringWeekCalculatorImpl())
        val vms = ViewModelStore()
        ViewModelProvider.create(vms, viewModelFactory { initializer { NavigationViewModel(Requests, logger) } })[NavigationViewModel::class]
        val owner = object : ViewModelStoreOwner { override val viewModelStore = vms }
        activity.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { PastTripsScreen(tripsViewModel, model) } }

        var shown = emptyList<String>()
        // The condition reassigns shown on every check, so shown ends with the texts that first
        // contained the trip.
        until { shown = nodes(activity.window.decorView).mapNotNull { text(it) }; "Thisweek to Harbour" in shown }
        // No error reached the handler while the lists loaded and the screen composed.
        assertEquals(emptyList<Throwable>(), errors)
        // Expected header: the start as MMM d, a dash, then the start plus six days as MMM d,
        // yyyy, which spans seven days.
        val range = week.lower.format(DateTimeFormatter.ofPattern("MMM d")) + " - " +
            week.lower.plusDays(6).format(DateTimeFormatter.ofPattern("MMM d, yyyy"))
        // The week's range and its trip must be shown, and the trip from three days earlier must
        // not.
        assertTrue(shown.toString(), range in shown && "Thisweek to Harbour" in shown && "Lastweek to Harbour" !in shown)
    }

    @Test
    fun aLabelChangeReadBeforeANewerListLeavesThatList() {
        val now = System.currentTimeMillis()
        val trips = MutableStateFlow(listOf(trip(drives[0].driveId, "Home", now)))
        // replay 1 keeps the last emitted id for a collector that subscribes after the emit.
        val labels = MutableSharedFlow<String?>(replay = 1)
        // once closed, the label's perfect-drive check (between its read of the list and its publish) waits for the gate
        var closed = false
        // waiting completes once the label's events lookup has started, and gate keeps that lookup
        // suspended until the test releases it.
        val waiting = CompletableDeferred<Unit>()
        val gate = CompletableDeferred<Unit>()
        // Delegates to a real cache except events. Once closed is true, events signals waiting and
        // suspends on gate, then returns an empty list.
        val cache = object : TripCacheProvider by TripCacheProviderImpl(db, SerializersImpl()) {
            override suspend fun events(driveId: String): List<TripEvent> {
                if (closed) { waiting.complete(Unit); gate.await() }
                return emptyList()
            }
        }
        val tripsViewModel = tripsViewModel(trips, labels, cache)
        until { tripsViewModel.screenState.value.trips.size == 1 }
        // Closed only after the one-trip list is in, so only events lookups from here on wait on
        // the gate.
        closed = true
        // Emits the first drive's id as a changed label.
        labels.tryEmit(drives[0].driveId)
        // Waits until the label change is parked inside events.
        until { waiting.isCompleted }
        // a newer list is published while the label change holds the older one
        trips.value = trips.value + trip(drives[1].driveId, "Work", now + 3_600_000)
        until { tripsViewModel.screenState.value.trips.size == 2 }
        // Keeps the newer list's identity for the check after the gate opens.
        val newer = tripsViewModel.screenState.value.trips
        // Lets the held label change finish and publish.
        gate.complete(Unit)
        // The identity check (!==) waits for any new list object from the label change, even one
        // equal in content.
        until { tripsViewModel.screenState.value.trips !== newer }
        // Both trips remain, in this order. The label change is applied to the newer list instead
        // of bringing back the one-trip list it read first.
        assertEquals(listOf(drives[0].driveId, drives[1].driveId), tripsViewModel.screenState.value.trips.map { it.driveId })
    }
}
