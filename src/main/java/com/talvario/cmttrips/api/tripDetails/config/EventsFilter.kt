/*
 * Lists the event filter choices: none, braking, distraction or speeding.
 */
package com.talvario.cmttrips.api.tripDetails.config

import androidx.compose.runtime.Stable

@Stable
enum class EventsFilter {
    NONE,
    BRAKING,
    DISTRACTION,
    SPEEDING
}
