/*
 * Groups a UTC clock and a default-zone clock behind one injectable interface.
 */
package com.talvario.mobilesdk.util.internal

import java.time.Clock

interface Clocks {
    val utcClock: Clock
    val defaultZoneClock: Clock
}
