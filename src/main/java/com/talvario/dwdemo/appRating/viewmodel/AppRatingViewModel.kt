/*
 * Holds Compose state for the app-rating modals and keeps the shown modal in step with a boolean
 * rating-state flow. Construction starts collection in viewModelScope, so it stops when the view
 * model is cleared. A true value shows the enjoying prompt and logs its card-appear event, and
 * false hides every modal.
 */
package com.talvario.dwdemo.appRating.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.appRating.config.AppRatingModal
import com.talvario.dwdemo.appRating.config.FeedbackResult
import com.talvario.dwdemo.core.sdk.DwApplicationBase
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tallalin.StateWatcher
import apprating.AppRatingResult
import resources.ResourceProvider
import support.EmailSupportApi

class AppRatingViewModel(
    private val appRating: StateWatcher,
    resourceProvider: ResourceProvider,
    emailSupportApi: EmailSupportApi,
    configProvider: ConfigProviderImpl,
    private val analyticsLogger: SegmentAnalyticsLogger,
    context: DwApplicationBase,
) : ViewModel() {

    /**
     * Starts at NONE, so no modal shows until the flow emits true.
     */
    private val modalState = mutableStateOf(AppRatingModal.NONE)
    /**
     * Feedback begins with no send result, so neither the error nor the success label applies yet.
     */
    private val emailState = mutableStateOf(AppRatingResult(result = FeedbackResult.NONE))
    private val isLoadingState = mutableStateOf(false)
    private val feedbackText = mutableStateOf("")

    init {
        collectRatingFlow()
    }

    private fun collectRatingFlow() {
        viewModelScope.launch {
            appRating.observeState().collectLatest {
                modalState.value = if (it) AppRatingModal.ENJOYING else AppRatingModal.NONE
                // The logged label is the same string as AppRatingModal.ENJOYING's analyticsLabel.
                if (it) analyticsLogger.cardAppearEvent("enjoy_popup", "app_rating")
            }
        }
    }
}
