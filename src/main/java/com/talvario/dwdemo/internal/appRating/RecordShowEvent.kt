package com.talvario.dwdemo.internal.appRating

import java.time.LocalDateTime
import kotlinx.coroutines.flow.first

internal suspend fun AppRatingImpl.recordShowEvent() {
    // One read of the stored record; showedCount increments from that value.
    val p = contentDataStore.appRatingFlow.first()

    contentDataStore.updateAppRating(
        p.copy(
            showed = LocalDateTime.now(),
            showedCount = p.showedCount + 1
        )
    )
    eventFlow.tryEmit(true)
}
