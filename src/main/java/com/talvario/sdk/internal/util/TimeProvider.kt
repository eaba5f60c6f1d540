package com.talvario.sdk.internal.util

import com.talvario.sdk.Clock

/** The since-boot clock as an injected object (written from its caller, the BT8 scan). */
internal class TimeProvider {
    fun elapsedRealTime(): Long = Clock.elapsedRealtime()
}
