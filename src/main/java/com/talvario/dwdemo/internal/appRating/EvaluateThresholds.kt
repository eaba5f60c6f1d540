/*
 * Records an app-rating show only when enough distinct drives with a positive score fall within
 * two weeks of the start, and the overall score meets minScore. A null overall score counts as
 * 0.0. Progress must then be saved and loaded, and the config enabled.
 */
package com.talvario.dwdemo.internal.appRating

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("LongMethod")
internal suspend fun AppRatingImpl.evaluateThresholds() {
    // get number of scored trips...
    val filteredAndScored = ratingsState.value
        .distinctBy { it.driveId }
        .filter {
            it.score > 0.0 &&
                appRatingDuration.isWithinTwoWeeksOfStart(it)
        }

    if (filteredAndScored.size < configState.value.scoredTrips) return

    // check to see if overall score is >= AppRatingConfig.minScore
    if ((mutableScore.value.overall ?: 0.0) < configState.value.minScore) return

    val saved = progressProvider.saveProgress()

    val transaction = progressProvider.loadProgress()
    val config = configProvider.getAppRatingConfig()
    if (saved && transaction && config.enabled) {
        // Runs in a new scope, so this function returns without waiting for the record.
        CoroutineScope(dispatchers.io).launch {
            recordShowEvent()
        }
    }
}
