/*
 * Replaces ratingsState with the drives in remote form as an immutable list, then re-checks
 * thresholds.
 */
package com.talvario.dwdemo.internal.appRating

import app.drives.data.LocalDrive
import app.drives.data.toRemoteDrive
import kotlinx.collections.immutable.toImmutableList

internal fun AppRatingImpl.onDrives(drives: List<LocalDrive>) {
    ratingsState.value = drives.map { it.toRemoteDrive() }.toImmutableList()
    checkThresholds()
}
