/*
 * Re-runs the threshold check on each properties emission, cancelling any unfinished check.
 */
package com.talvario.roadclub.internal.appRating

import kotlinx.coroutines.flow.collectLatest

internal suspend fun RoadClubAppRatingImpl.checkThresholds() {
    configProvider.properties.collectLatest {
        checkThresholdsOnProperties()
    }
}
