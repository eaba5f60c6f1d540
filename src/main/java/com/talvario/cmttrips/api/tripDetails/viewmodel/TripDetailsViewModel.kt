package com.talvario.cmttrips.api.tripDetails.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.coroutines2.CoroutineDispatchers
import app.drive.Drive
import app.trips.TripRepository
import classification.ClassificationLabelMapper
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtfoundation.api.trips.model.RiskType
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmtfoundation.api.trips.model.v1.enums.EventType
import com.talvario.cmttrips.R
import com.talvario.cmttrips.api.cache.GeocodedDataCacheProvider
import com.talvario.cmttrips.api.cache.TripCacheProvider
import com.talvario.cmttrips.api.tripDetails.model.WaypointEvent
import com.talvario.cmttrips.api.tripDetails.ui.TripDetailsScreenState
import com.talvario.cmttrips.api.util.TripUtils
import com.talvario.cmttrips.api.util.fromKmToMiles
import com.talvario.cmttrips.api.util.round
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.utils.BaseViewModel
import com.talvario.cmtutility.api.utils.unit.UnitConverter
import errors.ErrorHandler
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import resources.ResourceProvider
import response.Result2

/**
 * The trip details screen's view model, written from its callers (TripDetailsScreen and its Hilt
 * factory; the first commit does not have it). It loads the drive the route names and turns it
 * into the screen's state; the risk rows choose what the map draws, and the label sheet relabels
 * the drive.
 */
class TripDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val trips: TripRepository,
    private val tripCacheProvider: TripCacheProvider,
    private val geocodedDataCacheProvider: GeocodedDataCacheProvider,
    private val navigator: Navigator,
    private val unitConverter: UnitConverter,
    private val segmentAnalyticsLogger: SegmentAnalyticsLogger,
    dispatchers: CoroutineDispatchers,
    errorHandler: ErrorHandler,
    private val resource: ResourceProvider,
) : BaseViewModel<TripDetailsScreenState>(dispatchers, errorHandler, TripDetailsScreenState()) {

    private val driveId: String = checkNotNull(savedStateHandle["driveId"])

    private val _drive = MutableStateFlow<Drive?>(null)
    val drive: StateFlow<Drive?> = _drive.asStateFlow()

    /** Whether the map has been fitted to the trip once. */
    private val _initCameraSet = MutableStateFlow(false)
    val initCameraSet: StateFlow<Boolean> = _initCameraSet.asStateFlow()

    /** The label the label sheet starts from while it is open; null while it is closed. */
    private val _tripLabelModal = MutableStateFlow<ClassificationLabel?>(null)
    val tripLabelModal: StateFlow<ClassificationLabel?> = _tripLabelModal.asStateFlow()

    /** The server's answer to a relabelling it refused, until the dialog is dismissed. */
    private val _tripLabelingError = MutableStateFlow<SdkServerResponse?>(null)
    val tripLabelingError: StateFlow<SdkServerResponse?> = _tripLabelingError.asStateFlow()

    fun fetchDrive() {
        launchWithErrorHandling {
            val result = trips.getDrive(driveId).first()
            if (result is Result2.Success) show(result.data)
        }
    }

    fun initCameraSet() {
        _initCameraSet.value = true
    }

    /** The user's own label wins over the classifier's. */
    fun getEffectiveTransportationMode(drive: Drive): ClassificationLabel =
        drive.transportationMode ?: drive.classificationLabel

    /** A second tap on the risk shown on the map hides it again. */
    fun onRiskTypeClick(riskType: RiskType) {
        val state = mutableScreenState.value
        mutableScreenState.value = state.copy(selectedRiskType = if (state.selectedRiskType == riskType) null else riskType)
    }

    fun onTripLabelClick() {
        _tripLabelModal.value = drive.value?.let { getEffectiveTransportationMode(it) }
    }

    fun onTripLabelModalDismiss() {
        _tripLabelModal.value = null
    }

    /** Sends the label as the user's; the drive the server returns is shown and cached. */
    fun onTripLabelSelected(label: ClassificationLabel, onReclassified: () -> Unit) {
        _tripLabelModal.value = null
        launchWithErrorHandling {
            when (val result = trips.setTransportationMode(driveId, label, true).first()) {
                is Result2.Success -> {
                    tripCacheProvider.setTransportationMode(driveId, label)
                    show(result.data)
                    onReclassified()
                }
                is Result2.Failure -> _tripLabelingError.value = result.rawResponse
            }
        }
    }

    fun setLabelingError(error: SdkServerResponse?) {
        _tripLabelingError.value = error
    }

    fun logAnalyticsScreenEvent(appeared: Boolean) {
        if (appeared) segmentAnalyticsLogger.screenAppear("Trip Detail", driveId)
        else segmentAnalyticsLogger.screenDisAppear("Trip Detail", driveId)
    }

    fun logPopupAppear(popupName: String, screenName: String, component: String?, visible: Boolean) {
        if (visible) segmentAnalyticsLogger.popUpAppearEvent(screenName, popupName, component)
        else segmentAnalyticsLogger.popUpDisappearEvent(screenName, popupName, component)
    }

    private suspend fun show(drive: Drive) {
        _drive.value = drive
        val mode = getEffectiveTransportationMode(drive)
        val driver = mode == ClassificationLabel.DRIVER || mode == ClassificationLabel.DRIVER_NO_DISTRACTION
        val braking = drive.events.filter { it.eventType == EventType.BRAKING }
        val speeding = drive.events.filter { it.eventType == EventType.SPEEDING }
        val distraction = drive.events.filter { it.eventType == EventType.PHONE_MOTION || it.eventType == EventType.TAPPING }
        // The same rule as the trips list: braking or speeding spoil a driver's trip, and so does
        // distraction unless the driver was not to be disturbed.
        val perfect = driver && braking.isEmpty() && speeding.isEmpty() &&
            (mode == ClassificationLabel.DRIVER_NO_DISTRACTION || distraction.isEmpty())
        val points = drive.waypoints.map { LatLng(it.lat, it.lon) }
        val distance = if (unitConverter.isDistanceInMiles()) "${fromKmToMiles(drive.distanceMapmatchedKm.toFloat()).round(1)} mi"
            else "${drive.distanceMapmatchedKm.toFloat().round(1)} km"
        val minutes = (drive.end.ts.epochMillis() - drive.start.ts.epochMillis()) / 60_000
        val geocoded = geocodedDataCacheProvider.getGeocodedDataSync(driveId)
        mutableScreenState.value = mutableScreenState.value.copy(
            driveId = drive.driveId,
            classification = resource.getString(ClassificationLabelMapper.toStringRes(mode)),
            transportationMode = mode,
            isPerfectTrip = perfect,
            route = geocoded?.let { TripUtils.createRouteString(it.startLocality, it.endLocality, resource) } ?: "",
            date = TripUtils.formatDate(Date(drive.start.ts.epochMillis()), "MMM d, h:mm a"),
            distanceAndDuration = resource.getString(R.string.cmtTrips_description, distance, "$minutes min"),
            // Only a driver's trip has risk rows; an empty count shows the no-errors text instead.
            numberOfBrakeEvents = if (driver) braking.size.toString() else "",
            distractionDuration = "${drive.phoneMotionSec ?: 0} s",
            speedingDuration = "${drive.speedingSec ?: 0} s",
            brakeEventsViewable = braking.isNotEmpty(),
            distractionEventsViewable = distraction.isNotEmpty(),
            speedingEventsViewable = speeding.isNotEmpty(),
            points = points,
            bounds = if (points.isEmpty()) null else LatLngBounds.builder().apply { points.forEach { include(it) } }.build(),
            breakingPoints = braking.map { WaypointEvent(it, listOf(LatLng(it.lat, it.lon)), it.ts) },
            speedingPoints = speeding.map { WaypointEvent(it, listOf(LatLng(it.lat, it.lon)), it.ts) },
            distractionPoints = distraction.map { WaypointEvent(it, listOf(LatLng(it.lat, it.lon)), it.ts) },
        )
    }
}
