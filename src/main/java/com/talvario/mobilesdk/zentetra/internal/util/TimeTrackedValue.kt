package com.talvario.mobilesdk.zentetra.internal.util

import kotlin.time.Duration

/** A value with a timestamp (in elapsed time). */
internal data class TimeTrackedValue<T>(val elapsed: Duration?, val value: T)
