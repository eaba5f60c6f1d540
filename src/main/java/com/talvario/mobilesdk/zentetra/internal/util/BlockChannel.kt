package com.talvario.mobilesdk.zentetra.internal.util

import kotlin.time.Duration
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * Holds a block to be executed and a channel that keeps only the most recently enqueued
 * duration (in whole milliseconds); older values are dropped.
 */
internal class BlockChannel(val action: suspend () -> Unit) {

    /**
     * With capacity one and DROP_OLDEST, a newer duration replaces one not yet received, so a
     * receiver only sees the latest.
     */
    val channel = Channel<Long>(1, BufferOverflow.DROP_OLDEST)

    /** Arms the timeout anew with [duration]: the same as [enqueue]. */
    fun reset(duration: Duration) = enqueue(duration)

    fun enqueue(duration: Duration) {
        // Sub-millisecond parts are truncated: 1.9 ms is sent as 1.
        channel.trySend(duration.inWholeMilliseconds)
    }
}
