/*
 * Forwards each score result to onContentResult until this coroutine is cancelled.
 */
package com.talvario.dwdemo.internal.appRating

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AppRatingImpl.observeContent() {
    scoreApi.getScore().collectLatest {
        onContentResult(it)
    }
}
