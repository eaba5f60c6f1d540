/*
 * Adapts a Play services DetectedActivity to ProbableActivity, reading confidence and type on each
 * access and printing them as, for example, "75% STILL".
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import com.google.android.gms.location.DetectedActivity

internal class OsDetectedActivity(private val detectedActivity: DetectedActivity) : ProbableActivity {
    override val confidence: Int get() = detectedActivity.confidence
    override val type: Int get() = detectedActivity.type
    override fun toString(): String = "$confidence% ${activityTypeName(type)}"
}
