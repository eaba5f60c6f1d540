package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import com.google.android.gms.location.DetectedActivity

/** Returns in-vehicle confidence, or 0 if IN_VEHICLE is not present. */
internal fun List<ProbableActivity>.inVehicleConfidence() =
    firstOrNull { it.type == DetectedActivity.IN_VEHICLE }?.confidence ?: 0

/** [ActivityChecks.hasConfidentActivity] as the states import it. */
fun ActivityResult.hasConfidentActivity(confidence: Int): Boolean =
    with(ActivityChecks) { hasConfidentActivity(confidence) }
