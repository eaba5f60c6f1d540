package com.talvario.authentication.api.onboarding.viewmodel

import androidx.lifecycle.ViewModel
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger

/**
 * Holds the analytics logger it is given and declares no members.
 */
class AnalyticsViewModel(private val analyticsLogger: SegmentAnalyticsLogger) : ViewModel() {
}
