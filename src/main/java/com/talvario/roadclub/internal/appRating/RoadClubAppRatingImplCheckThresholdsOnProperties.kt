package com.talvario.roadclub.internal.appRating

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun RoadClubAppRatingImpl.checkThresholdsOnProperties() {
    // Check progress thresholds
    val progressLoaded = progressProvider.checkUITriggers()
    // If progress fails to load, nothing is saved or recorded.
    if (!progressLoaded) return

    val progressReached = progressProvider.progressTriggers()
    val config = configProvider.getAppRatingConfig()
    // Both are required to record a show event.
    if (progressReached && config.enabled) {
        CoroutineScope(dispatchers.io).launch {
            recordShowEvent()
        }
    }
}
