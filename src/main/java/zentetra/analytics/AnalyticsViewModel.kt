/*
 * Holds the injected analytics logger in a ViewModel that outlives configuration changes.
 */
package zentetra.analytics

import androidx.lifecycle.ViewModel
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger

class AnalyticsViewModel(val analyticsLogger:SegmentAnalyticsLogger) : ViewModel()
