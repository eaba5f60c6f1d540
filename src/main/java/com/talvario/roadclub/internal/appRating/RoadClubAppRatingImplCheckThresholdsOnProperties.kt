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
    // Both are required to record a show event, and a check that ends while the dialog is
    // already visible records none.
    if (progressReached && config.enabled && !dialogVisible.value) {
        CoroutineScope(dispatchers.io).launch {
            recordShowEvent()
        }
    }
}
