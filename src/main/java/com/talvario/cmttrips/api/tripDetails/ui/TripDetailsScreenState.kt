/*
 * Holds everything a trip details screen shows: summary values already formatted as text, flags
 * that show or hide each risk event category, the selected risk type, and map data made of route
 * points, bounds and per-category event waypoints. Every field has a default, so an empty state
 * can be built with no arguments.
 */
package com.talvario.cmttrips.api.tripDetails.ui

import com.talvario.cmtfoundation.api.trips.model.RiskType
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmttrips.api.tripDetails.model.WaypointEvent
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * As a data class, equals compares all fields and copy replaces chosen ones. The three event point
 * lists default to null, while route points and both classification lists default to empty lists.
 */
data class TripDetailsScreenState(
    var driveId: String = "",
    var classification: String = "",
    var transportationMode: ClassificationLabel? = null,
    var isPerfectTrip: Boolean = false,
    var route: String = "",
    var date: String = "",
    var distanceAndDuration: String = "",
    var numberOfBrakeEvents: String = "",
    var distractionDuration: String = "",
    var speedingDuration: String = "",
    var brakeEventsViewable: Boolean = false,
    var distractionEventsViewable: Boolean = false,
    var speedingEventsViewable: Boolean = false,
    var selectedRiskType: RiskType? = null,
    var points: List<LatLng> = listOf(),
    var bounds: LatLngBounds? = null,
    var distractionPoints: List<WaypointEvent>? = null,
    var breakingPoints: List<WaypointEvent>? = null,
    var speedingPoints: List<WaypointEvent>? = null,
    var inCarClassifications: List<ClassificationLabel> = listOf(),
    var notInCarClassifications: List<ClassificationLabel> = listOf())
