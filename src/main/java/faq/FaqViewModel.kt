package faq

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.dwdemo.faq.config.FaqCategoryItem

class FaqViewModel(
    val navigator: Navigator,
    val analyticsLogger: SegmentAnalyticsLogger
) : ViewModel() {

    /**
     * The category chosen on the FAQ list, read by the detail screen; starts with the first entry.
     * Compose readers recompose when it is replaced.
     */
    val faqCategories = mutableStateOf(FaqCategoryItem.entries.first())
    /**
     * Each call logs exactly one appear or disappear event, so repeated calls log duplicates.
     */
    fun trackScreenVisibility(screenName: String, visibility: Boolean) {
        if (visibility) {
            analyticsLogger.screenAppear(screenName)
        }
        else {
            analyticsLogger.screenDisAppear(screenName)
        }
    }
}
