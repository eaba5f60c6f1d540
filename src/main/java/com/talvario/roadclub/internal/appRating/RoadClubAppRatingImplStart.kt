/*
 * Starts the progress and config observers as two concurrent coroutines in the caller's scope.
 */
package com.talvario.roadclub.internal.appRating

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun RoadClubAppRatingImpl.startObserving(scope: CoroutineScope) {
    scope.launch { observeProgress() }
    scope.launch { observeConfig() }
}
