/*
 * Backs Clocks with live system clocks; the default zone is captured at construction.
 */
package com.talvario.mobilesdk.util.internal

import java.time.Clock

/** Uses systemUTC and systemDefaultZone */
class SystemClocks : Clocks {
    override val utcClock: Clock = Clock.systemUTC()
    override val defaultZoneClock: Clock = Clock.systemDefaultZone()
}
