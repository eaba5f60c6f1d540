/*
 * Copies the current rating config into configState and, when no dialog is showing, rechecks
 * thresholds.
 */
package com.talvario.roadclub.internal.appRating

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun RoadClubAppRatingImpl.updateConfig() {
    val config = configProvider.getAppRatingConfig()
    configState.value = config
    // Check thresholds if dialog not visible
    if (!dialogVisible.value) {
        // The new scope is not a child of the caller, so a collectLatest cancellation does not
        // stop this check.
        CoroutineScope(dispatchers.io).launch {
            checkThresholdsOnProperties()
        }
    }
}
