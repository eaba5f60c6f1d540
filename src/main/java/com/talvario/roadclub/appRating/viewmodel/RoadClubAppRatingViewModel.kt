/*
 * Drives a Compose app-rating flow: an observed flow shows or hides the enjoy popup, a thumbs-down
 * rating opens a feedback popup, and submitting logs the chosen options and closes everything. The
 * UI reads the shared mutableStateOf fields, and each action method updates them and sends an
 * analytics event. The feedback map is keyed by localized option strings loaded in init; until
 * that coroutine has run the map is empty, so toggles have no effect.
 */
package com.talvario.roadclub.appRating.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.roadclub.R
import com.talvario.roadclub.appRating.config.RoadClubRating
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import resources.ResourceProvider
import com.google.android.play.core.review.ReviewManager
import app.navigation.routes.PresetRoute
import tallalin.StateWatcher

class RoadClubAppRatingViewModel(
    val appRating: StateWatcher,
    val analyticsLogger: SegmentAnalyticsLogger,
    val reviewManager: ReviewManager,
    val navigator: Navigator,
    val resourceProvider: ResourceProvider
) : ViewModel() {

    // UI state variables
    val ratingState = mutableStateOf(RoadClubRating.NONE)
    val enjoyPopupVisible = mutableStateOf(false)
    val feedbackPopupVisible = mutableStateOf(false)
    val feedbackSelections = mutableStateOf<Map<String, Boolean>>(emptyMap())

    init {
        // Observe app rating state and update popup visibility
        viewModelScope.launch {
            // distinctUntilChanged keeps a repeated true from logging the appear event a second
            // time.
            appRating.observeState().distinctUntilChanged().collectLatest { shouldShow ->
                enjoyPopupVisible.value = shouldShow
                if (shouldShow) {
                    analyticsLogger.cardAppearEvent("enjoy_popup", "app_rating")
                }
            }
        }

        // Initialize feedback selections
        viewModelScope.launch {
            val feedbackOptions = listOf(
                resourceProvider.getString(R.string.app_rating_feedback_option_1),
                resourceProvider.getString(R.string.app_rating_feedback_option_2),
                resourceProvider.getString(R.string.app_rating_feedback_option_3),
                resourceProvider.getString(R.string.app_rating_feedback_option_4),
                resourceProvider.getString(R.string.app_rating_feedback_option_5),
                resourceProvider.getString(R.string.app_rating_feedback_option_open_ended)
            ).associateWith { false }
            
            // associateWith keeps option order, so later filtering and resetting list the options
            // in this same order.
            feedbackSelections.value = feedbackOptions
        }
    }

    /** Hides the enjoy popup and resets the rating */
    fun dismissEnjoyPopup() {
        enjoyPopupVisible.value = false
        ratingState.value = RoadClubRating.NONE
        analyticsLogger.cardDisAppearEvent("enjoy_popup", "app_rating")
    }

    /** A thumbs up: the modal closes and the in-app review follows */
    fun onThumbsUp() {
        ratingState.value = RoadClubRating.THUMBS_UP
    }

    /** A thumbs down: the feedback options open */
    fun onThumbsDown() {
        // Only the feedback popup changes here; enjoyPopupVisible keeps its value.
        ratingState.value = RoadClubRating.THUMBS_DOWN
        feedbackPopupVisible.value = true
    }

    /** Toggles a feedback option, or opens the open-ended feedback screen */
    fun onFeedbackSelected(feedback: String) {
        viewModelScope.launch {
            // Matching uses the same resource string as the map key, so the open-ended entry is
            // never toggled and stays false.
            if (feedback == resourceProvider.getString(R.string.app_rating_feedback_option_open_ended)) {
                // Open-ended feedback navigates to a separate screen
                navigator.navigateTo(RouteRequest(PresetRoute(0)))
                // An open-ended tap logs this event and then the generic tap event below, so it
                // produces two tap events.
                analyticsLogger.buttonTapEvent(
                    "rate_now_popup",
                    "rate_app_additional_feedback_view",
                    "open_ended_feedback"
                )
            } else {
                // Strings that are not map keys give null and are ignored. A known option flips on
                // each tap: false, then true, then false again.
                val currentState = feedbackSelections.value[feedback]
                if (currentState != null) {
                    // Assigning a new map with changed contents makes the state value differ,
                    // which lets observers see the change.
                    feedbackSelections.value = feedbackSelections.value + (feedback to !currentState)
                }
            }

            analyticsLogger.buttonTapEvent(
                "rate_now_popup",
                "rate_app_additional_feedback_view",
                feedback
            )
        }
    }

    /** Logs the selected feedback options, resets them and dismisses the popups */
    fun submitFeedback() {
        // send feedback details
        val selectedItems = feedbackSelections.value.filterValues { it }.keys.toList()
        // Only entries set to true are sent. For example, options 2 and 4 selected give [option 2,
        // option 4].
        analyticsLogger.formSubmissionEvent(
            "rate_now_popup",
            "rate_app_additional_feedback_view",
            selectedItems
        )

        feedbackPopupVisible.value = false
        // Keys are kept and only the flags are cleared, so the options are still there next time.
        feedbackSelections.value = feedbackSelections.value.mapValues { false } // Reset selections

        // This also sets the rating back to NONE and logs the disappear event.
        dismissEnjoyPopup()
    }
}
