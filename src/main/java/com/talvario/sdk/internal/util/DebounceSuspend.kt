/*
 * Debounces using a per-value timeout from a suspending function: values are paired with timeouts,
 * debounced, then unwrapped.
 */
package com.talvario.sdk.internal.util

import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map

internal fun <T> Flow<T>.debounceSuspend(timeout: suspend (T) -> Duration): Flow<T> = this
    .map { it to timeout(it) }
    .debounce { (_, timeout) -> timeout }
    .map { (v) -> v }
