/*
 * Implements Clocks with a UTC clock and a clock in the JVM's default time zone.
 */
package com.talvario.cmtutility.internal.utils

import com.talvario.cmtutility.api.utils.Clocks
import java.time.Clock

class SystemClocks: Clocks{
    override val utc: Clock = Clock.systemUTC()
    override val system: Clock = Clock.systemDefaultZone()
}
