package mydriving

import androidx.lifecycle.ViewModel
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.dwdemo.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import resources.ResourceProvider

/**
 * State of the My Driving tab: its title and the two sub-tabs, trips and weekly recaps. The
 * segments are the localized labels the screen matches to pick the content below the control.
 */
class MyDrivingViewModel(
    val resourceProvider: ResourceProvider,
    val analytics: SegmentAnalyticsLogger,
) : ViewModel() {

    val segments: List<String> = listOf(
        resourceProvider.getString(R.string.trip_list),
        resourceProvider.getString(R.string.recaps),
    )

    private val selectedSegment = MutableStateFlow(segments.first())
    val selectedSegmentFlow: StateFlow<String> = selectedSegment.asStateFlow()

    /** The tab title; a weekly-recap deep link switches it to the recap title. */
    val title = MutableStateFlow(resourceProvider.getString(R.string.my_driving))

    fun onSegmentSelected(segment: String) {
        selectedSegment.value = segment
    }
}
