/*
 * Declares one read-only property through which implementers expose a SegmentAnalyticsLogger.
 */
package analytics

import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger

internal interface AnalyticsLoggerProvider {
    val analyticsLogger: SegmentAnalyticsLogger
}
