package com.talvario.mobilesdk.zentetra.util.tminternal.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlin.time.Duration

// Debounces each value by a timeout computed (possibly suspending) from that value.
internal inline fun <T> Flow<T>.debounceSuspend(
    crossinline timeout: suspend (T) -> Duration
): Flow<T> = this
    .map { it to timeout(it) }
    .debounce { it.second }
    .map { it.first }
