package com.talvario.mobilesdk.zentetra.internal.util

import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LocationSample

/**
 * Whether this [LocationSample] qualifies as high-accuracy under [thresholds]: the value must be
 * present and strictly below [LocationThresholds.highAccuracyM].
 */
internal fun LocationSample.isHighAccuracy(thresholds: LocationThresholds): Boolean {
    // A sample without the value is rejected before speed is read; a value equal to the threshold
    // does not qualify.
    return hasAccuracy() && getAccuracy() < thresholds.highAccuracyM
}
