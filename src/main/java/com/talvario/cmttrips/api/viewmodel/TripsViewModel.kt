/*
 * Builds and keeps up to date the trip list screen state from the repository's trip flow.
 * fetchTrips filters out hidden, tag-only and recording trips, caches drives it lacks, turns each
 * trip into a TripItemScreenState, publishes the list and only then fills in perfect-trip flags
 * and fresh map bitmaps by list position. Label changes and distance unit changes edit the
 * published items in place and then publish the list again as a new SnapshotStateList.
 * Reverse-geocoded start and end places are saved in the background, once per drive id that has no
 * cached entry.
 */
package com.talvario.cmttrips.api.viewmodel

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.talvario.cmtfoundation.api.trips.model.enums.SdkTripState
import com.talvario.cmtfoundation.api.trips.model.enums.SdkUserTransportationMode
import com.talvario.cmtfoundation.api.trips.model.v1.enums.EventType
import com.talvario.cmttrips.R
import com.talvario.cmttrips.api.cache.GeocodedDataCacheProvider
import com.talvario.cmttrips.api.cache.TripCacheProvider
import com.talvario.cmttrips.api.config.TripsScreenConstants
import com.talvario.cmttrips.api.map.MapImageProvider
import com.talvario.cmttrips.api.map.MapRequest
import com.talvario.cmttrips.api.prelabel.PreLabeler
import com.talvario.cmttrips.api.tripDetails.ui.RouteTripDetails
import com.talvario.cmttrips.api.ui.TripsScreenState
import com.talvario.cmttrips.api.ui.triplist.TripItemScreenState
import com.talvario.cmttrips.api.util.CmtGeocoder
import com.talvario.cmttrips.api.util.TripUtils
import com.talvario.cmttrips.api.util.fromKmToMiles
import com.talvario.cmttrips.api.util.round
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.utils.BaseViewModel
import com.talvario.cmtutility.api.utils.unit.UnitConverter
import com.talvario.cmtutility.internal.analytics.model.Event
import app.coroutines2.CoroutineDispatchers
import zentetra.api.DriveFlowSource
import app.drives.data.GeocodedData
import app.drives.data.toLocalDrive
import errors.ErrorHandler
import geo.SdkLatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources.ResourceProvider
import response.Result2
import transportation.TransportationModeMapper.toStringRes
import app.trip.model.Trip
import app.trips.TripRepository
import java.util.Date

class TripsViewModel(
    private val tripsProvider: TripRepository,
    private val mapImageProvider: MapImageProvider,
    private val tripsCacheProvider: TripCacheProvider,
    private val geocodedDataCacheProvider: GeocodedDataCacheProvider,
    private val cmtGeocoder: CmtGeocoder,
    private val navigator: Navigator,
    private val unitConverter: UnitConverter,
    private val segmentAnalyticsLogger: SegmentAnalyticsLogger,
    private val preLabeler: PreLabeler,
    tripStatusProvider: DriveFlowSource,
    dispatchers: CoroutineDispatchers,
    errorHandler: ErrorHandler,
    private val resourceProvider: ResourceProvider
) : BaseViewModel<TripsScreenState>(
    dispatchers,
    errorHandler,
    TripsScreenState()
) {

    /**
     * Built from the drive-flow source with the recording check interval from the screen
     * constants; the screen reads it directly, apart from the trip list state.
     */
    val tripRecordingInProgressState =
        tripStatusProvider.isInDriveFlow(TripsScreenConstants.recordingCheckInterval)

    /**
     * Holds the last distance unit string from the converter's flow; it stays empty until that
     * flow emits.
     */
    internal val unit = mutableStateOf("")

    /**
     * The three collectors are launched before setUnit("mi") runs.
     */
    init {
        fetchTrips()
        observeTripLabelChange()
        collectDistanceUnit()
        unitConverter.setUnit("mi")
    }

    private fun collectDistanceUnit() {
        // Runs on the io dispatcher; collectLatest drops the work for an older unit as soon as a
        // newer one arrives.
        launchWithErrorHandling(context = dispatchers.io) {
            unitConverter.distanceUnitFlow.collectLatest { distanceUnit ->
                unit.value = distanceUnit
                // The copy is shallow: the item objects are shared with the published list, so the
                // descriptions change in place. An item with no start date is given the current
                // date, and one with no distance is shown as 0.
                val tripItems = mutableScreenState.value.trips.toMutableList()
                tripItems.forEach {
                    it.description = generateDescriptionString(
                        it.start ?: Date(),
                        it.distanceInKm ?: 0f,
                        isDistanceInMiles = distanceUnit == "mi"
                    )
                }
                // A fresh SnapshotStateList makes the copied state differ from the old one, so the
                // updated descriptions are emitted.
                mutableScreenState.update {
                    val stateList = SnapshotStateList<TripItemScreenState>()
                    stateList.addAll(tripItems)
                    it.copy(trips = stateList)
                }
            }
        }
    }

    private fun generateDescriptionString(
        date: Date, distance: Float, isDistanceInMiles: Boolean
    ): String {
        // The km figure is converted with fromKmToMiles before round(1) only in the miles branch;
        // for example, a unit of "km" skips the conversion and appends " km".
        val displayDate = TripUtils.formatDate(date, "MMM d, h:mm a")
        val unit = when (isDistanceInMiles) {
            true -> ("${fromKmToMiles(distance).round(1)} mi")
            false -> "${distance.round(1)} km"
        }
        return resourceProvider.getString(R.string.cmtTrips_description, displayDate, unit)
    }

    /**
     * Only COMPLETE trips show their mode label, and a COMPLETE trip without a label gives an
     * empty string; every other state gets the detecting-trip-type text.
     */
    private fun getTripClassification(trip: Trip): String {
        if (trip.tripState == SdkTripState.COMPLETE) {
            return trip.classificationLabel?.let {
                resourceProvider.getString(
                    toStringRes(it)
                )
            }
                ?: ""
        }
        return resourceProvider.getString(R.string.cmtTrips_detecting_trip_type)
    }

    private fun isDriver(trip: Trip): Boolean {
        if (trip.tripState != SdkTripState.COMPLETE) {
            return false
        }
        // Both driver modes count, so a trip that is not COMPLETE is never marked as a driver.
        return trip.classificationLabel == SdkUserTransportationMode.DRIVER ||
            trip.classificationLabel == SdkUserTransportationMode.DRIVER_NO_DISTRACTION
    }

    private suspend fun isPerfectDrive(trip: Trip): Boolean {
        // Events are read from the trip cache before the state check. A driver trip with no cached
        // events counts as perfect.
        val events = tripsCacheProvider.events(trip.driveId)
        if (trip.tripState != SdkTripState.COMPLETE) return false
        return when (trip.classificationLabel) {
            // DRIVER trips fail on braking, speeding, phone motion or tapping events, while
            // DRIVER_NO_DISTRACTION trips fail only on braking or speeding; any other label is
            // never perfect.
            SdkUserTransportationMode.DRIVER -> events
                .none { it.eventType == EventType.BRAKING || it.eventType == EventType.SPEEDING || it.eventType == EventType.PHONE_MOTION || it.eventType == EventType.TAPPING }
            SdkUserTransportationMode.DRIVER_NO_DISTRACTION -> events
                .none { it.eventType == EventType.BRAKING || it.eventType == EventType.SPEEDING }
            else -> false
        }
    }

    fun logButtonClickEvent(label: String, category: String, tag: String? = null) {
        segmentAnalyticsLogger.buttonTapEvent(
            label, category, tag
        )
    }

    fun logCardAppearEvent(
        label: String, category: String, tag: String? = null, appeared: Boolean
    ) {
        // The appeared flag chooses between the appear and disappear analytics calls; the label,
        // category and tag are passed through unchanged.
        if (appeared) {
            segmentAnalyticsLogger.cardAppearEvent(
                label,
                category,
                tag
            )
        } else {
            segmentAnalyticsLogger.cardDisAppearEvent(
                label,
                category,
                tag
            )
        }

    }

    private fun observeTripLabelChange() {
        launchWithErrorHandling {
            // A non-null drive id updates just that item; a null emission runs fetchTrips again.
            tripsProvider.getTripLabelChangedFlow().collect { drive ->
                drive?.let { updateTripLabel(it) } ?: run { fetchTrips() }
            }
        }
    }

    /**
     * If the drive id isn't in the current list, the state is re-published with the list
     * unchanged. The list published is the current one, so that a list fetchTrips published
     * while the label was read stays.
     */
    private suspend fun updateTripLabel(driveId: String) {
        // Returns without publishing anything when the repository has no trip for the id.
        val trip = tripsProvider.getTrip(driveId).first() ?: return
        val tripItem = mutableScreenState.value.trips.find { it.driveId == driveId }
        // Unlike getTripClassification and isDriver, this does not check the trip state: a null
        // label gives an empty classification, and either driver mode sets isDriver.
        tripItem?.apply {
            classification = trip.classificationLabel?.let {
                resourceProvider.getString(toStringRes(it))
            } ?: ""

            isDriver = (trip.classificationLabel == SdkUserTransportationMode.DRIVER
                || trip.classificationLabel == SdkUserTransportationMode.DRIVER_NO_DISTRACTION)
            isPerfectTrip = isPerfectDrive(trip)
        }

        mutableScreenState.update {
            val stateList = SnapshotStateList<TripItemScreenState>()
            stateList.addAll(it.trips)
            it.copy(trips = stateList)
        }
    }

    private suspend fun saveGeocodedData(trip: Trip) {
        // Uses the same filter as fetchTrips, so only trips shown in the list are geocoded.
        if (!trip.hide && !trip.tagOnly && trip.tripState != SdkTripState.RECORDING) {
            trip.start?.apply {
                // When the start already carries a locality, the stored fields are copied, with
                // empty strings for missing start fields and nulls kept for the end.
                if (locality != null) {
                    val geocodedData = trip.end.let {
                        GeocodedData(
                            driveId = trip.driveId,
                            startLocality = trip.start?.locality ?: "",
                            startAdminArea = trip.start?.adminArea ?: "",
                            startCountryCode = trip.start?.countryCode ?: "",
                            endLocality = it?.locality,
                            endAdminArea = it?.adminArea,
                            endCountryCode = it?.countryCode
                        )
                    }
                    geocodedDataCacheProvider.saveGeocodedData(geocodedData)
                } else {
                    // Each emission is handled; a null or empty address list is skipped, and only
                    // the first address is used.
                    cmtGeocoder.getAddresses(lat.toDouble(), lon.toDouble()).collect {
                        it?.firstOrNull()?.let { address ->
                            val geocodedData = GeocodedData(
                                driveId = trip.driveId,
                                startLocality = address.locality,
                                startAdminArea = address.adminArea,
                                startCountryCode = address.countryCode
                            )
                            // The data is only saved once the end location has been geocoded
                            trip.end?.apply {
                                // When the end lookup emits a null or empty list, the data is
                                // still saved, holding only the start fields.
                                cmtGeocoder.getAddresses(lat.toDouble(), lon.toDouble()).collect { geocodedResponse ->
                                    geocodedResponse?.firstOrNull()?.let { endAddress ->
                                        geocodedData.apply {
                                            endLocality = endAddress.locality
                                            endAdminArea = endAddress.adminArea
                                            endCountryCode = endAddress.countryCode
                                        }
                                    }
                                    geocodedDataCacheProvider.saveGeocodedData(geocodedData)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    fun fetchTrips() {
        launchWithErrorHandling {
            // distinctUntilChanged skips an emission equal to the previous trip list, so the items
            // are not rebuilt for it.
            tripsProvider.getCmtTripsFlow().distinctUntilChanged().collect { tripFlow ->
                val tripItems =
                    SnapshotStateList<TripItemScreenState>()
                for (trip in tripFlow) {
                    // The same three-way filter is repeated in saveGeocodedData and in the second
                    // pass below; the index mapping there depends on it matching.
                    if (trip.hide || trip.tagOnly || trip.tripState == SdkTripState.RECORDING) continue
                    // A drive missing from the cache is fetched once; if the result is not a
                    // Success, nothing is cached and the item is still built.
                    if (!tripsCacheProvider.exists(trip.driveId)) {
                        tripsProvider.getDrive(trip.driveId).first().let {
                            if (it is Result2.Success) {
                                tripsCacheProvider.saveDrive(it.data.toLocalDrive())
                            }
                        }
                    }

                    // Only the cached image is read here, so the bitmap can be null; the second
                    // pass then requests a fresh map.
                    val bitmap =
                        if (!trip.tagOnly) mapImageProvider.requestStaticMapFromCache(trip.driveId) else null
                    val classificationLabel = getTripClassification(trip)

                    val isDriver = isDriver(trip)

                    // The route is empty when the start locality is unknown, even if the end
                    // locality is known.
                    val routeString =
                        trip.start?.locality?.let {
                            TripUtils.createRouteString(
                                it,
                                trip.end?.locality,
                                resourceProvider
                            )
                        } ?: ""
                    // The unit is read from the converter at build time; later unit changes are
                    // applied by collectDistanceUnit.
                    val description = generateDescriptionString(
                        trip.start?.ts ?: Date(),
                        trip.distanceMapmatchedKm,
                        isDistanceInMiles = unitConverter.isDistanceInMiles()
                    )
                    // shouldNavigateToNextScreen is true only for COMPLETE trips, so items still
                    // in another state can't open details.
                    tripItems.add(
                        TripItemScreenState(
                            driveId = trip.driveId,
                            bitmap = bitmap,
                            classification = classificationLabel,
                            isDriver = isDriver,
                            route = routeString,
                            description = description,
                            start = trip.start?.ts,
                            end = trip.end?.ts,
                            distanceInKm = trip.distanceMapmatchedKm,
                            shouldNavigateToNextScreen = trip.tripState == SdkTripState.COMPLETE,
                            vehicleName = trip.vehicle?.getVehicleName() ?: ""
                        )
                    )
                    // Geocoding runs in its own coroutine on io, so building the list does not
                    // wait for address lookups.
                    launchWithErrorHandling(context = dispatchers.io) {
                        if (!geocodedDataCacheProvider.exists(trip.driveId)) {
                            saveGeocodedData(trip)
                        }
                    }
                }

                // The loader is cleared and the list published before perfect-trip flags and fresh
                // maps are worked out. The loader is cleared on the main thread: a view model made
                // during a composition holds state that a write from another thread, made before that
                // composition applied, changes without telling the screen.
                withContext(Dispatchers.Main) { _loader.value = false }
                // Replaces the whole list, so changes made to the previous items are not carried
                // over.
                mutableScreenState.update {
                    it.copy(trips = tripItems)
                }

                launchWithErrorHandling {
                    // Position i in the filtered trips matches position i in the published list
                    // because the filter and order are the same as in the loop. For example, for
                    // trips [A hidden, B, C], i = 0 is B and i = 1 is C.
                    tripFlow.filter { !it.hide && !it.tagOnly && it.tripState != SdkTripState.RECORDING }.forEachIndexed { i, trip ->
                        mutableScreenState.value.trips[i].isPerfectTrip = isPerfectDrive(trip)
                        // A fresh map is requested when the image file is not cached or the item
                        // still has no bitmap.
                        if (!mapImageProvider.checkCacheImageExists(trip.driveId) ||
                            mutableScreenState.value.trips[i].bitmap == null
                        ) {
                            // The tag is the drive id, the same as driveId.
                            mapImageProvider.requestStaticMap(object : MapRequest {
                                override val driveId = trip.driveId

                                override val start = trip.start
                                override val end = trip.end
                                override val tag = trip.driveId
                                override suspend fun getWaypoints(): List<SdkLatLng> {
                                    // Waypoints come from the drive cached earlier in this
                                    // collection; if that fetch failed, the cache may have none.
                                    return tripsCacheProvider.waypoints(trip.driveId)
                                }

                                override fun onResult(result: Flow<Bitmap>) {
                                    // Each emitted bitmap replaces item i with a copy. The update
                                    // returns the same state object, so the state flow does not
                                    // emit again; the screen sees the change through the
                                    // SnapshotStateList's own tracking.
                                    launchWithErrorHandling {
                                        result.collect { mapBitmap ->
                                            mutableScreenState.update {
                                                it.trips[i] =
                                                    it.trips[i].copy(bitmap = mapBitmap)
                                                it
                                            }
                                        }
                                    }
                                }
                            })
                        }
                    }
                }

            }
        }
    }

    fun onItemVisibilityChange(driveId: String, appeared: Boolean) {
        // Uses "trip" and "trips" as the label and category, with the drive id as the tag.
        if (appeared) logCardAppearEvent(
            "trip", "trips", driveId, true
        )
        else logCardAppearEvent(
            "trip",
            "trips",
            driveId,
            false
        )

    }

    fun onTripClicked(driveId: String, isNewTrip: Boolean, shouldScrollToIdleArea: Boolean) {
        // Nothing happens when isNewTrip is false; otherwise the analytics event is logged before
        // navigating to the trip details.
        if (isNewTrip) {
            segmentAnalyticsLogger.log(
                Event(
                    Event.Category.ListNavigation,
                    "Trip Detail"
                )
            )
            navigator.navigateTo(
                RouteRequest(RouteTripDetails(driveId, shouldScrollToIdleArea))
            )
        }
    }

    fun refreshTrips() {
        launchWithErrorHandling {
            // Pre-labelling finishes before the repository refresh starts, because both run in
            // turn in one coroutine; if processAll throws, the refresh does not run.
            preLabeler.processAll()
            tripsProvider.refreshTrips()
        }
    }

}
