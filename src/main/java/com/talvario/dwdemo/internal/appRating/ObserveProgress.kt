/*
 * Calls onProgressChanged on each progress emission, restarting any call still running.
 */
package com.talvario.dwdemo.internal.appRating

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AppRatingImpl.observeProgress() {
    progressProvider.getProgressFlow().collectLatest {
        onProgressChanged(p = it)
    }
}
