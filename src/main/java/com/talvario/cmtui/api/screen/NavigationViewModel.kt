/*
 * Forwards home and route requests to the injected navigator, and turns a back-arrow tap into one
 * button analytics event followed by a back navigation.
 */
package com.talvario.cmtui.api.screen

import androidx.lifecycle.ViewModel
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.analytics.model.Event

class NavigationViewModel(
    private val navigator: Navigator,
    private val segmentAnalyticsLogger: SegmentAnalyticsLogger
) : ViewModel() {

    private var _tappedBack: Boolean = false

    fun navigateHome() {
        navigator.navigateHome()
    }

    fun navigateTo(routeRequest: RouteRequest) {
        navigator.navigateTo(routeRequest)
    }

    fun onBackArrow(analyticsAction: String) {
        // Only the first tap on this instance does anything, because the flag is never reset, so
        // repeated taps cannot log the event or navigate back twice.
        if (_tappedBack) return
        _tappedBack = true

        segmentAnalyticsLogger.log(
            Event(Event.Category.Button, analyticsAction)
        )

        navigator.navigateBack()
    }
}
