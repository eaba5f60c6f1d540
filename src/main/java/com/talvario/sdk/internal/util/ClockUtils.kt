package com.talvario.sdk.internal.util

import com.talvario.sdk.Clock

/** The SDK's clocks as an injected object (written from its callers): wall-clock and since-boot ms. */
internal class ClockUtils {
    fun nowMs(): Long = Clock.now()

    fun elapsedRealtimeMs(): Long = Clock.elapsedRealtime()
}
