package com.talvario.mobilesdk.zentetra.internal.datasources.gps

import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import com.talvario.mobilesdk.zentetra.internal.util.LatLng2

fun LocationSample.toDdTime(): DdTime {
    return DdTime(getSourceType(), getElapsedNanos(), getTime())
}

fun LocationSample.toGeoPoint(): LatLng2 {
    return LatLng2(getLatitude(), getLongitude())
}

/**
 * Returns null when hasAccuracy is false, so callers need not check it separately.
 */
fun LocationSample.accuracyOrNull(): Float? {
    return if (hasAccuracy()) {
        getAccuracy()
    } else {
        null
    }
}

/**
 * Same rule for speed, based on hasSpeed.
 */
fun LocationSample.speedOrNull(): Float? {
    return if (hasSpeed()) {
        getSpeed()
    } else {
        null
    }
}
