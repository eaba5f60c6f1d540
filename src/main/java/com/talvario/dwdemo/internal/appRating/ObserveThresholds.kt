/*
 * Runs evaluateThresholds on each properties emission, cancelling the earlier run if unfinished.
 */
package com.talvario.dwdemo.internal.appRating

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AppRatingImpl.observeThresholds() {
    configProvider.getProperties().collectLatest { evaluateThresholds() }
}
