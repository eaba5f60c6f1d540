/*
 * Exposes a detected activity's confidence as minRate and its activity type as maxRate.
 */
package app.sensor

import com.google.android.gms.location.DetectedActivity

class ActivityEntry(
    private val src: DetectedActivity
) : SamplingRateProvider {
    override val minRate: Int
        get() = src.confidence

    override val maxRate: Int
        get() = src.type
}
