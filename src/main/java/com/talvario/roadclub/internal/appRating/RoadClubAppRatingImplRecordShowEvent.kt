/*
 * Reads the stored rating record once and saves it with showedCount plus one (2 becomes 3) and
 * lastShowed set to now, then marks the dialog visible and emits true.
 */
package com.talvario.roadclub.internal.appRating

import java.time.LocalDateTime
import kotlinx.coroutines.flow.first

internal suspend fun RoadClubAppRatingImpl.recordShowEvent() {
    // Increment showedCount
    val config = contentDataStore.appRatingFlow.first()
    val config2 = config.copy(showedCount = config.showedCount + 1, lastShowed = LocalDateTime.now())
    contentDataStore.updateAppRating(config2)
    dialogVisible.value = true
    events.tryEmit(true)
}
