package com.talvario.cmtutility.api.utils.extensions

/**
 * Converts a number of days to seconds
 */
fun Double?.daysToSeconds(): Double {
    val minutes = 60.0
    // A null receiver counts as zero days; for example, 1.5 days gives 1.5 * 24 * 60 * 60 = 129600
    // seconds.
    return (this ?: 0.0) * 24 * minutes * minutes
}
