/*
 * Runs a block inside a flow so that retryWhen re-runs it after each failure the predicate
 * accepts; the block's result is discarded.
 */
package com.talvario.mobilesdk.util.internal

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen

internal suspend inline fun <T> retryWith(
    noinline predicate: suspend FlowCollector<*>.(Throwable, Long) -> Boolean,
    crossinline block: suspend () -> T,
) = flow<Unit> {
    block()
}.retryWhen(predicate = predicate).collect()
