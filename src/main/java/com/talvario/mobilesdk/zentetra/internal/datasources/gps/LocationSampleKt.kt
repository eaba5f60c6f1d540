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

/** The sample's speed and accuracy as properties, as the monitors read them. */
val LocationSample.speed: Float get() = getSpeed()
val LocationSample.accuracy: Float get() = getAccuracy()

/** A sample the speed monitor can use: one that carries a speed. */
fun LocationSample.isValid(): Boolean = hasSpeed()

/** A sample the stationary monitor can use: the same test as [isValid]. */
val LocationSample.isUsable: Boolean get() = isValid()
