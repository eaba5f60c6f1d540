/*
 * Forwards each cached drives list to onDrives until this coroutine is cancelled.
 */
package com.talvario.dwdemo.internal.appRating

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AppRatingImpl.observeDrives() {
    tripCacheProvider.getAllDrives().collectLatest {
        onDrives(it)
    }
}
