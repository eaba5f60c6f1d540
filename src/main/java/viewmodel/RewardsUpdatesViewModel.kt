package viewmodel

import androidx.lifecycle.ViewModel
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger

/**
 * The rewards-updates screen's view model: the screen logs through [analyticsLogger] and opens the
 * details through [navigator]; "Got it" closes the screen.
 */
class RewardsUpdatesViewModel(
    val navigator: Navigator,
    val analyticsLogger: SegmentAnalyticsLogger,
) : ViewModel() {

    fun onGotItClicked() {
        navigator.navigateBack()
    }
}
