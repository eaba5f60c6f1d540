/*
 * Holds a single interval constant for the trips screen's recording check.
 */
package com.talvario.cmttrips.api.config

import androidx.compose.runtime.Stable

@Stable
object TripsScreenConstants {
    const val recordingCheckInterval = 1000L
}
