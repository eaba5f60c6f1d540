/*
 * Holds the trip-detail screen state for relabeling a trip and showing its modals. A set of
 * reclassified trip IDs is turned into a remaining-edit count using the config's weekly maximum.
 * That count, the set and the past-trip flag decide whether relabeling is enabled. The label click
 * handler then either runs the caller's handler or raises the past-trip or limit-reached modal.
 * Modal visibility is exposed as read-only flows, and opening or closing some modals logs popup
 * appear or disappear events.
 */
package com.talvario.cmttrips.api.tripDetails.viewmodel

import android.text.Html
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.cmtfoundation.api.trips.model.v1.enums.ClassificationLabel
import com.talvario.cmttrips.R
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.configProvider.ConfigProvider
import com.talvario.cmtutility.internal.analytics.model.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resources.ResourceProvider
import kotlin.math.min

class RoadClubTripDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    configProvider: ConfigProvider,
    private val resourceProvider: ResourceProvider,
    private val segmentAnalyticsLogger: SegmentAnalyticsLogger,
) : ViewModel() {
    /**
     * Both keys must be present in the SavedStateHandle, or checkNotNull throws
     * IllegalStateException when the view model is constructed.
     */
    private var driveId: String = checkNotNull(savedStateHandle["driveId"])
    private var isPastTrip: Boolean = checkNotNull(savedStateHandle["isPastTrip"])

    val classifications = listOf(
        ClassificationLabel.DRIVER,
        ClassificationLabel.PASSENGER,
        ClassificationLabel.DRIVER_NO_DISTRACTION,
        ClassificationLabel.NOTCAR
    )

    private val _reclassifiedTripIds = MutableStateFlow<Set<String>>(setOf())

    /**
     * With a maximum of 3, a set of 5 IDs gives 3 - min(5, 3) = 0, and a set of 1 gives 2. The
     * flow starts at 0 and only updates while it is collected, either directly or through
     * reclassificationEnabled.
     */
    private val remainingEditCount = _reclassifiedTripIds
        .map { tripIds ->
            val maxOfReclassifications = configProvider.getTripsConfig().maxReclassificationsPerWeek
            val countOfReclassifications = tripIds.count()

            // Calculate remaining and prevent negative result
            maxOfReclassifications - min(countOfReclassifications, maxOfReclassifications)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    /**
     * Edits are allowed if any remain, or if this drive is already in the set, so a relabeled trip
     * can still be changed at the limit. A past trip is never editable. Combining with the set
     * re-evaluates isTripReclassified even when the count stays the same.
     */
    val reclassificationEnabled: StateFlow<Boolean> = remainingEditCount
        .combine(_reclassifiedTripIds) { remainingEdits, _ ->
            (remainingEdits > 0 || isTripReclassified()) && !isPastTrip
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    private val _limitReachedModalVisible = MutableStateFlow(false)
    val limitReachedModalVisible = _limitReachedModalVisible.asStateFlow()

    private val _pastTripModalVisible = MutableStateFlow(false)
    val pastTripModalVisible = _pastTripModalVisible.asStateFlow()

    private val _scoreExplainerModalVisible = MutableStateFlow(false)
    val scoreExplainerModalVisible = _scoreExplainerModalVisible.asStateFlow()

    fun getBrakingLabel(numberOfBrakeEventsHtml: String): String {
        // Strips the HTML markup before parsing, so text that is not a number yields 0.
        val brakingEvents = Html.fromHtml(numberOfBrakeEventsHtml, 0).toString().toIntOrNull() ?: 0

        return resourceProvider.getQuantityString(R.plurals.brakeEventCountLabel, quantity = brakingEvents)
    }

    val remainingEditsLabel: String
        get() {
            // The same count is used both to pick the plural form and as the format argument.
            val text = resourceProvider.getQuantityString(
                id = R.plurals.audl_trip_classification_edit_count_suffix,
                quantity = remainingEditCount.value,
                formatArgs = arrayOf(remainingEditCount.value)
            )
            if (isTripReclassified()) {
                val amendedLabel = resourceProvider.getString(R.string.audl_trip_classification_edit_count_amended_prefix)
                return "$amendedLabel $text"
            }
            return text
        }

    private fun isTripReclassified() = _reclassifiedTripIds.value.contains(driveId)

    fun onTripReclassified() {
        // Adding an ID that is already present leaves the set unchanged, so a repeat edit is not
        // counted again.
        _reclassifiedTripIds.update { it + driveId }
    }

    fun setReclassifiedTripIds(reclassifiedTripIds: Set<String>) {
        // Replaces the whole set, which drops any IDs added by onTripReclassified.
        _reclassifiedTripIds.value = reclassifiedTripIds
    }

    fun onInfoClick() = viewModelScope.launch {
        logPopupAppear("driving_factors_modal", "Trip Detail", visible = true)
        _scoreExplainerModalVisible.update { true }
    }

    /**
     * Reads reclassificationEnabled.value, which stays false until a collector has caused it to be
     * computed. When relabeling is disabled, the past-trip modal takes priority over the
     * limit-reached modal.
     */
    fun onTripLabelClick(defaultClickHandler: () -> Unit) = viewModelScope.launch {
        if (reclassificationEnabled.value) {
            defaultClickHandler()
        } else {
            if (isPastTrip) {
                _pastTripModalVisible.update { true }
            } else {
                _limitReachedModalVisible.update { true }
            }
        }
    }

    fun onLimitReachedModalDismiss() {
        logPopupAppear("limit_reached", "Trip Detail", visible = false)
        _limitReachedModalVisible.update { false }
    }

    fun onPastTripModalDismiss() {
        _pastTripModalVisible.update { false }
    }

    fun onScoreExplainerModalDismiss() {
        logPopupAppear("driving_factors_modal", "Trip Detail", visible = false)
        _scoreExplainerModalVisible.update { false }
    }

    fun logScreenAppearEvent() {
        segmentAnalyticsLogger.log(Event("Modal: Relabel Inactive Week"))
    }

    /**
     * The visible flag selects between the appear and disappear events. The component argument
     * defaults to null.
     */
    private fun logPopupAppear(popupName: String, screenName: String, component: String? = null, visible: Boolean) {
        if (visible) {
            segmentAnalyticsLogger.popUpAppearEvent(popupName, screenName, component)
        } else {
            segmentAnalyticsLogger.popUpDisappearEvent(popupName, screenName, component)
        }
    }
}
