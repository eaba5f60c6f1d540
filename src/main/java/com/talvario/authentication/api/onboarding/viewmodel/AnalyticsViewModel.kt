package com.talvario.authentication.api.onboarding.viewmodel

import androidx.lifecycle.ViewModel
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger

/**
 * The waitlist screen's view model: it holds the analytics logger the screen logs through and
 * logs the back press.
 */
class AnalyticsViewModel(val segmentAnalyticsLogger: SegmentAnalyticsLogger) : ViewModel() {

    fun logBackPressedEvent() {
        segmentAnalyticsLogger.onBackPressed("waitlist")
    }
}
