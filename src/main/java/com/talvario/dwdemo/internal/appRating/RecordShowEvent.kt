/*
 * Stamps the stored rating with the current time and an incremented showedCount, then signals
 * eventFlow.
 */
package com.talvario.dwdemo.internal.appRating

import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Top-level, so every AppRatingImpl shares one lock around the read-modify-write.
 */
private val recordShowMutex = Mutex()

internal suspend fun AppRatingImpl.recordShowEvent() {
    recordShowMutex.withLock {
        val p = contentDataStore.appRatingFlow.first()

        contentDataStore.updateAppRating(
            p.copy(
                showed = LocalDateTime.now(),
                showedCount = p.showedCount + 1
            )
        )
    }
    // tryEmit does not suspend; it returns false if the flow cannot take the value.
    eventFlow.tryEmit(true)
}
