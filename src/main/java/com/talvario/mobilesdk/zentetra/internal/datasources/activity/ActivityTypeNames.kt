/*
 * Turns a DetectedActivity type code into the name of its constant for readable output such as
 * OsDetectedActivity.toString. Any code outside the eight listed types yields "?".
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import com.google.android.gms.location.DetectedActivity

@Suppress("DEPRECATION")
internal fun activityTypeName(type: Int) = when (type) {
    DetectedActivity.ON_FOOT -> "ON_FOOT"
    DetectedActivity.IN_VEHICLE-> "IN_VEHICLE"
    DetectedActivity.STILL -> "STILL"
    DetectedActivity.TILTING -> "TILTING"
    DetectedActivity.UNKNOWN -> "UNKNOWN"
    DetectedActivity.WALKING-> "WALKING"
    DetectedActivity.RUNNING-> "RUNNING"
    DetectedActivity.ON_BICYCLE -> "ON_BICYCLE"
    else -> "?"
}
