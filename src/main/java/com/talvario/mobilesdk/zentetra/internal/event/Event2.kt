package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.util.DdTime

/** Base of all drive detector events, each stamped with its [DdTime]. */
sealed class Event2 {
    /**
     * Every event must supply this. Sampling, tailing and ordering compare it.
     */
    abstract val time: DdTime
}
