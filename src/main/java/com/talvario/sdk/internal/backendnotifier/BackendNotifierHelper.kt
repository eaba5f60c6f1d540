/*
 * Decides whether a dataset, named by a numeric timestamp, is older than the oldest tick; a
 * non-numeric name, or no tick at all, counts as uploaded.
 */
package com.talvario.sdk.internal.backendnotifier

internal fun getOldestTickTimeStamp(
    tickCreationTimes: Set<String>
): Long? {
    // Non-numeric entries are skipped, so an empty or all-non-numeric set yields null.
    val tickPeriods = tickCreationTimes.mapNotNull {
        it.toLongOrNull()
    }
    return tickPeriods.minOrNull()
}

internal fun isDatasetUploaded(
    dataset: String,
    oldestTickTimeStamp: Long?
): Boolean {
    if (oldestTickTimeStamp == null) return true
    val timeOfDatasetTick = dataset.toLongOrNull()
    return timeOfDatasetTick == null || timeOfDatasetTick < oldestTickTimeStamp
}
