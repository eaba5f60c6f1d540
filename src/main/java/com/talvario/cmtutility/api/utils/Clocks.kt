/*
 * Declares two clocks, system and utc, so callers can inject time sources.
 */
package com.talvario.cmtutility.api.utils

import java.time.Clock

interface Clocks {
    val system: Clock
    val utc: Clock
}
