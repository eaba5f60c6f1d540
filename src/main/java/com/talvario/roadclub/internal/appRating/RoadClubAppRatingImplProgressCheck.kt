/*
 * After a progress change, starts a threshold check on the IO dispatcher, unless the dialog is
 * already visible.
 */
package com.talvario.roadclub.internal.appRating

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun RoadClubAppRatingImpl.onProgress() {
    // Skip if dialog is visible
    if (dialogVisible.value) return
    CoroutineScope(dispatchers.io).launch {
        checkThresholdsOnProperties()
    }
}
