package com.talvario.mobilesdk.zentetra.internal.datasources.activity

/**
 * hasConfidentActivity checks only the first probable activity and is false when none exist.
 */
internal object ActivityChecks {

    val ACTIVITY_TYPES = listOf(2, 7, 8)

    // true when the most probable activity has type 0 with at least the given confidence
    fun ActivityResult.hasConfidentActivity(confidence: Int) =
        probableActivities2.firstOrNull()?.let { it.type == 0 && it.confidence >= confidence } ?: false
}
