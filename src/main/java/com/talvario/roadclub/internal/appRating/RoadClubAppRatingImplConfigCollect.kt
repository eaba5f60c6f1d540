/*
 * Refreshes the stored rating config on each properties emission, cancelling any unfinished
 * refresh.
 */
package com.talvario.roadclub.internal.appRating

import kotlinx.coroutines.flow.collectLatest

internal suspend fun RoadClubAppRatingImpl.observeConfig() {
    configProvider.properties.collectLatest {
        updateConfig()
    }
}
