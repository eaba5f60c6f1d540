/*
 * Calls onProgress for every progress emission; onProgress returns at once and leaves the check to
 * a separate coroutine.
 */
package com.talvario.roadclub.internal.appRating

import kotlinx.coroutines.flow.collectLatest

internal suspend fun RoadClubAppRatingImpl.observeProgress() {
    progressProvider.getProgressFlow().collectLatest {
        onProgress()
    }
}
