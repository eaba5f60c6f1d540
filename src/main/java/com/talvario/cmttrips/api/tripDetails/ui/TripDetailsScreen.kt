/*
 * Shows the detail page for one recorded trip. The page has a square map of the route with start
 * and end markers and an overlay for the selected risk type. Below the map are a classification
 * button, the route, date and distance lines, a score heading and up to three risk performance
 * items. Four bottom sheets and an error dialog sit beside the page. TripDetailsViewModel supplies
 * the drive, the screen state, the initial-camera flag, the open trip-label modal and any labeling
 * error. RoadClubTripDetailsViewModel supplies the reclassification flag and the visibility flags
 * for three of the sheets. Every tap goes back to one of these view models, and the new flow
 * values recompose the page.
 */
package com.talvario.cmttrips.api.tripDetails.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.cmtbrandconfiguration.api.designToken.CmtFont
import com.talvario.cmtbrandconfiguration.api.designToken.DesignTokenColor
import com.talvario.cmtbrandconfiguration.api.designToken.Spacing
import com.talvario.cmtbrandconfiguration.api.designToken.ViewMarginSpacing
import com.talvario.cmtfoundation.api.common.lifecycle.ComposableLifecycle
import com.talvario.cmtfoundation.api.trips.model.RiskType
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmttrips.R
import com.talvario.cmttrips.api.config.TripDetailsMap
import com.talvario.cmttrips.api.tripDetails.ui.bottomSheets.LimitReachedModalBottomSheet
import com.talvario.cmttrips.api.tripDetails.ui.bottomSheets.PastTripModalBottomSheet
import com.talvario.cmttrips.api.tripDetails.ui.bottomSheets.ScoreExplainerModalBottomSheet
import com.talvario.cmttrips.api.tripDetails.ui.bottomSheets.TripLabelModalBottomSheet
import com.talvario.cmttrips.api.tripDetails.viewmodel.RoadClubTripDetailsViewModel
import com.talvario.cmttrips.api.tripDetails.viewmodel.TripDetailsViewModel
import com.talvario.cmttrips.api.util.TripUtils
import com.talvario.cmtui.api.CmtButtonWithImage
import com.talvario.cmtui.api.CmtDialog
import com.talvario.cmtui.api.CmtDialogAction
import com.talvario.cmtui.api.screen.CmtAppScreen
import com.talvario.cmtui.api.screen.DwAppScreenConfig
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState

/**
 * Both view models default to Hilt-provided instances, so callers normally pass nothing; a caller
 * can pass its own instances to drive the screen with other state.
 */
@Composable
fun TripDetailsScreen(
    viewModel: TripDetailsViewModel = hiltViewModel(),
    roadClubViewModel: RoadClubTripDetailsViewModel = hiltViewModel()
) {
    // Keyed on Unit, so the drive is fetched once when this composable enters composition, not on
    // every recomposition; leaving composition and coming back starts another fetch.
    LaunchedEffect(key1 = Unit) {
        viewModel.fetchDrive()
    }
    val screenState by viewModel.screenState.collectAsStateWithLifecycle()
    val drive by viewModel.drive.collectAsStateWithLifecycle()
    // Starts as false until the flow first emits, so the camera-fit branch inside the map can run
    // as soon as bounds exist, even before any value arrives.
    val initCameraSet by viewModel.initCameraSet.collectAsStateWithLifecycle(false)
    val tripLabelModal by viewModel.tripLabelModal.collectAsStateWithLifecycle()
    val tripLabelingError by viewModel.tripLabelingError.collectAsStateWithLifecycle()
    val reclassificationEnabled by roadClubViewModel.reclassificationEnabled.collectAsStateWithLifecycle()
    val limitReachedModalVisible by roadClubViewModel.limitReachedModalVisible.collectAsStateWithLifecycle()
    val pastTripModalVisible by roadClubViewModel.pastTripModalVisible.collectAsStateWithLifecycle()
    val scoreExplainerModalVisible by roadClubViewModel.scoreExplainerModalVisible.collectAsStateWithLifecycle()

    // The initializer runs only once, usually before the fetch has filled drive, so the camera
    // starts at 0.0, 0.0 at TripDetailsMap.mapZoom. Later drive updates do not re-run it; the
    // bounds move inside the map moves the camera to the real trip.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(
            drive?.start?.let { LatLng(it.lat, it.lon) } ?: LatLng(0.0, 0.0),
            TripDetailsMap.mapZoom
        )
    }

    val context = LocalContext.current
    // Loaded once and kept across recompositions, so the raw style resource is not parsed again on
    // each frame.
    val options = remember { MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style) }

    // Sends true on resume and false on pause, so each period the screen is in the foreground is
    // bracketed by a pair of analytics calls.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.logAnalyticsScreenEvent(true)
            }

            Lifecycle.Event.ON_PAUSE -> {
                viewModel.logAnalyticsScreenEvent(false)
            }
            else -> Unit
        }
    }

    // Re-runs each time the modal value changes, and logs only while it is non-null. Opening the
    // modal logs once, and closing it logs nothing. If drive is still null, the
    // transportation-mode argument is null.
    LaunchedEffect(key1 = tripLabelModal) {
        if (tripLabelModal != null) {
            viewModel.logPopupAppear(
                "trip_labeling",
                "Trip Detail",
                drive?.let { viewModel.getEffectiveTransportationMode(it).name },
                true)
        }
    }

    // The key also changes when the flag goes back to false; the if keeps that dismissal from
    // being logged as another appearance.
    LaunchedEffect(key1 = limitReachedModalVisible) {
        if (limitReachedModalVisible) {
            viewModel.logPopupAppear("limit_reached", "Trip Detail", null, true)
        }
    }

    // Logs on each change to true only, like the limit-reached effect above.
    LaunchedEffect(key1 = pastTripModalVisible) {
        if (pastTripModalVisible) {
            roadClubViewModel.logScreenAppearEvent()
        }
    }
    // The info action forwards straight to the road-club view model; any sheet it opens shows
    // through the visibility flags collected above.
    CmtAppScreen(
        config = DwAppScreenConfig(
            title = stringResource(id = R.string.how_it_works),
            actions = {
                IconButton(onClick = roadClubViewModel::onInfoClick) {
                    Icon(
                        painter = painterResource(R.drawable.ic_rc_info),
                        contentDescription = "Info button",
                        tint = DesignTokenColor.colorSemanticIconDefault,
                    )
                }
            }
        ),

    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = ViewMarginSpacing.medium, vertical = 0.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(Spacing.xSmall))
            // aspectRatio(1f) makes the height equal the full width, so the map is always square.
            // The clip keeps map tiles inside the rounded corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(ViewMarginSpacing.medium)),
                contentAlignment = Alignment.TopStart
            ) {
                // A non-null bounds value limits where the camera target may move; while bounds is
                // null, panning is unrestricted. Rotation and tilt are off, so the route always
                // shows flat and north-up.
                GoogleMap(
                    cameraPositionState = cameraPositionState,
                    properties = MapProperties(latLngBoundsForCameraTarget = screenState.bounds, mapStyleOptions = options),
                    uiSettings = MapUiSettings(
                        compassEnabled = false,
                        mapToolbarEnabled = false,
                        myLocationButtonEnabled = false,
                        rotationGesturesEnabled = false,
                        tiltGesturesEnabled = false,
                        zoomControlsEnabled = false
                    )
                ) {
                    // Fit the camera to the trip bounds once
                    if (!initCameraSet) {
                        // Runs inside the map content each recomposition until the flag flips.
                        // With bounds present, the camera jumps to fit them with 0 padding, and
                        // the view model is told so that later recompositions skip this. With
                        // bounds null, nothing happens and the check repeats on the next
                        // recomposition.
                        screenState.bounds?.let {
                            cameraPositionState.move(CameraUpdateFactory.newLatLngBounds(it, 0))
                            viewModel.initCameraSet()
                        }
                    }
                    // apply puts the point's lat and lon in scope. Returning true from onClick
                    // consumes the tap, so the map's default marker behaviour (centering and info
                    // window) does not happen.
                    drive?.start?.apply {
                        Marker(
                            state = MarkerState(position = LatLng(lat, lon)),
                            anchor = Offset(TripDetailsMap.markerAnchor,TripDetailsMap.markerAnchor),
                            icon = TripUtils.bitmapDescriptorFromVector(context, R.drawable.ic_tp_start),
                            onClick = {true}
                        )
                    }
                    // End marker, built the same way as the start marker with a different icon.
                    drive?.end?.apply {
                        Marker(
                            state = MarkerState(position = LatLng(lat, lon)),
                            anchor = Offset(TripDetailsMap.markerAnchor,TripDetailsMap.markerAnchor),
                            icon = TripUtils.bitmapDescriptorFromVector(context, R.drawable.ic_tp_end),
                            onClick = {true}
                        )
                    }
                    // The full route is always drawn. Risk overlays for the selected type are
                    // added after it, using the same width.
                    Polyline(
                        points = screenState.points,
                        width = 10f,
                        color = DesignTokenColor.colorSemanticDatavizIndicator
                    )
                    // Only the currently selected risk type gets an overlay. A null or any other
                    // value adds nothing beyond the base route. Speeding and distraction are drawn
                    // as colored route segments, and braking as one marker per event position.
                    when (screenState.selectedRiskType) {
                        RiskType.SPEEDING -> {
                            screenState.speedingPoints?.forEach {
                                Polyline(
                                    points = it.points,
                                    width = 10f,
                                    color = DesignTokenColor.colorSpeeding
                                )
                            }
                        }

                        RiskType.DISTRACTION -> {
                            screenState.distractionPoints?.forEach {
                                Polyline(
                                    points = it.points,
                                    width = 10f,
                                    color = DesignTokenColor.colorDistraction
                                )
                            }
                        }

                        RiskType.BRAKE -> {
                            // Each braking entry carries an event whose lat and lon place a
                            // non-clickable marker.
                            screenState.breakingPoints?.forEach {
                                Marker(
                                    state = MarkerState(position = LatLng(it.event.lat, it.event.lon)),
                                    anchor = Offset(TripDetailsMap.markerAnchor,TripDetailsMap.markerAnchor),
                                    icon = TripUtils.bitmapDescriptorFromVector(context, R.drawable.ic_tp_braking),
                                    onClick = {true}
                                )
                            }
                        }

                        else -> Unit
                    }
                }
            }
            Spacer(modifier = Modifier.height(Spacing.small))
            // The label-opening call is handed to the road-club view model as a callback, so
            // whether and when the trip-label modal opens is decided there. When reclassification
            // is enabled, the button uses brand background, inverse text and a pencil icon.
            // Otherwise it uses info background, highlight text and no icon. The button stays
            // enabled in both cases.
            CmtButtonWithImage(
                text = screenState.classification,
                paddingValues = PaddingValues(horizontal = Spacing.small, vertical = Spacing.xxSmall),
                onClick = { roadClubViewModel.onTripLabelClick { viewModel.onTripLabelClick() } },
                enabled = true,
                modifier = Modifier.height(36.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = if (reclassificationEnabled) DesignTokenColor.colorSemanticBackgroundBrand
                    else DesignTokenColor.colorSemanticBackgroundInfo,
                    contentColor = if (reclassificationEnabled) DesignTokenColor.colorSemanticTextInverse
                    else DesignTokenColor.colorSemanticTextHighlight
                ),
                imageVector = if (reclassificationEnabled) ImageVector.vectorResource(id = R.drawable.ic_tp_pencil) else null
            )
            Spacer(modifier = Modifier.height(Spacing.xxSmall))
            // Route, date and distance-with-duration are each shown in their own start-aligned
            // row, read directly from screenState as preformatted text.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = screenState.route,
                    style = CmtFont.bodyLargeEmphasized,
                    color = DesignTokenColor.colorSemanticTextDefault
                )
            }
            Spacer(modifier = Modifier.height(Spacing.xxxSmall))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = screenState.date,
                    style = CmtFont.bodySmall,
                    color = DesignTokenColor.colorSemanticTextDefault
                )
            }
            Spacer(modifier = Modifier.height(Spacing.xxxSmall))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = screenState.distanceAndDuration,
                    style = CmtFont.bodySmall,
                    color = DesignTokenColor.colorSemanticTextAltMedium
                )
            }
            Spacer(modifier = Modifier.height(Spacing.medium))

            // A perfect trip gets a brand-colored heading with a thumbs-up image. Any other trip
            // gets the plain trip-score heading.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (screenState.isPerfectTrip) {
                    Text(
                        text = stringResource(id = R.string.perfect_trip),
                        style = CmtFont.titleMediumEmphasized,
                        color = DesignTokenColor.colorSemanticBackgroundBrandAlt
                    )
                    Spacer(modifier = Modifier.width(Spacing.xxSmall))
                    Image(
                        painter = painterResource(id = R.drawable.ic_thumbs_up),
                        contentDescription = null
                    )
                } else {
                    Text(
                        text = stringResource(id = R.string.trip_score),
                        style = CmtFont.titleMediumEmphasized,
                        color = DesignTokenColor.colorSemanticTextDefault
                    )
                }
            }
            Spacer(modifier = Modifier.height(Spacing.small))
            // An empty brake-count string is the signal that no risk data exists. In that case all
            // three performance items are replaced by a no-errors message and a fixed 62dp filler.
            // For example, "" shows the message, while "0" still shows the items.
            if (screenState.numberOfBrakeEvents.isEmpty()) {
                Text(
                    text = stringResource(id = R.string.trip_has_no_errors),
                    style = CmtFont.bodySmall,
                    color = DesignTokenColor.colorSemanticTextAltLight
                )
                Spacer(modifier = Modifier.height(62.dp))
            } else {
                // On a perfect trip, items show in the highlight color when they are not enabled;
                // otherwise they use the medium icon color.
                val iconColor = if (screenState.isPerfectTrip) DesignTokenColor.colorSemanticTextHighlight
                else DesignTokenColor.colorSemanticIconAltMedium

                // enabled comes from brakeEventsViewable. The item counts as selected when BRAKE
                // is the current risk type. Tapping sends BRAKE to the view model, whose updated
                // selectedRiskType also switches the map overlay to braking markers.
                TripPerformanceItem(
                    iconRes = R.drawable.ic_braking,
                    value = screenState.numberOfBrakeEvents,
                    label = roadClubViewModel.getBrakingLabel(screenState.numberOfBrakeEvents),
                    enabled = screenState.brakeEventsViewable,
                    selected = screenState.selectedRiskType == RiskType.BRAKE,
                    disabledContentColor = iconColor,
                    highlightColor = DesignTokenColor.colorBraking,
                    onClick = { viewModel.onRiskTypeClick(RiskType.BRAKE) }
                )
                // The distraction item, and its spacer, are left out when the trip is classified
                // as DRIVER_NO_DISTRACTION; the other two items still show.
                if (screenState.transportationMode != ClassificationLabel.DRIVER_NO_DISTRACTION) {
                    Spacer(modifier = Modifier.height(Spacing.small))
                    TripPerformanceItem(
                        iconRes = R.drawable.ic_tp_distraction,
                        value = screenState.distractionDuration,
                        label = stringResource(id = R.string.distracted),
                        enabled = screenState.distractionEventsViewable,
                        selected = screenState.selectedRiskType == RiskType.DISTRACTION,
                        disabledContentColor = iconColor,
                        highlightColor = DesignTokenColor.colorDistraction,
                        onClick = { viewModel.onRiskTypeClick(RiskType.DISTRACTION) }
                    )
                }
                Spacer(modifier = Modifier.height(Spacing.small))
                // Works like the braking item, but for speeding duration and the speeding overlay.
                TripPerformanceItem(
                    iconRes = R.drawable.ic_tp_speeding,
                    value = screenState.speedingDuration,
                    label = stringResource(id = R.string.speeding),
                    enabled = screenState.speedingEventsViewable,
                    selected = screenState.selectedRiskType == RiskType.SPEEDING,
                    disabledContentColor = iconColor,
                    highlightColor = DesignTokenColor.colorSpeeding,
                    onClick = { viewModel.onRiskTypeClick(RiskType.SPEEDING) }
                )
            }
            Spacer(modifier = Modifier.height(Spacing.large))
        }
    }
    // The sheet is visible while tripLabelModal holds a label, and it opens with that label
    // preselected. A null save result is ignored. A chosen label goes to the trip view model
    // together with the road-club reclassification callback. The sheets sit outside CmtAppScreen,
    // so they are composed beside the page content.
    TripLabelModalBottomSheet(
        isVisible = tripLabelModal != null,
        onDismissRequest = viewModel::onTripLabelModalDismiss,
        onSaveRequest = { it?.let { label -> viewModel.onTripLabelSelected(label, roadClubViewModel::onTripReclassified) } },
        selectedLabel = tripLabelModal,
        inCarClassifications = roadClubViewModel.classifications,
        remainingEditsLabel = roadClubViewModel.remainingEditsLabel
    )
    // Visibility and dismissal are both owned by the road-club view model; dismissing clears the
    // flag that shows the sheet.
    LimitReachedModalBottomSheet(
        isVisible = limitReachedModalVisible,
        onDismissRequest = roadClubViewModel::onLimitReachedModalDismiss
    )

    // Same pattern as the limit-reached sheet; its appearance is logged by the effect on
    // pastTripModalVisible above.
    PastTripModalBottomSheet(
        isVisible = pastTripModalVisible,
        onDismissRequest = roadClubViewModel::onPastTripModalDismiss
    )

    // Same pattern; nothing in this screen logs the score explainer opening.
    ScoreExplainerModalBottomSheet(
        isVisible = scoreExplainerModalVisible,
        onDismissRequest = roadClubViewModel::onScoreExplainerModalDismiss
    )
    // Shown while any labeling error is set, always with the generic message whatever the error
    // holds. Both the OK action and an outside dismiss set the error back to null, which removes
    // the dialog on the next recomposition.
    if (tripLabelingError != null) {
        CmtDialog(
            dialogTitle = stringResource(id = R.string.error),
            dialogText = stringResource(id = R.string.something_went_wrong),
            onDismissRequest = { viewModel.setLabelingError(null) },
            actions = listOf(
                CmtDialogAction(
                    text = stringResource(id = R.string.ok),
                    onClick = { viewModel.setLabelingError(null) },
                    textColor = DesignTokenColor.colorSemanticTextHighlight,
                )
            )
        )
    }
}
