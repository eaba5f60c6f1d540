package faq

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.dwdemo.faq.config.FaqCategoryItem

class FaqViewModel(
    private val navigator: Navigator,
    private val analyticsLogger: SegmentAnalyticsLogger
) : ViewModel() {

    /**
     * Starts with every FaqCategoryItem entry in declaration order; Compose readers recompose when
     * the list is replaced.
     */
    val faqCategories = mutableStateOf(FaqCategoryItem.entries.toList())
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
