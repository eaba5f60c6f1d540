/*
 * Runs a block once the most recently requested duration has passed. launchTimeout starts a
 * coroutine that reads durations from the channel, and because collectLatest cancels a pending
 * delay whenever a new value arrives, each enqueue restarts the countdown. restartLongest chooses
 * the longest non-null duration among named candidates, logs the choice and enqueues it.
 */
package com.talvario.mobilesdk.zentetra.internal.util

import app.logging.adapter.TagLogger
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

/** The timeout a state arms: the [BlockChannel] that runs its block once the latest duration passes. */
internal typealias Timeout = BlockChannel

@ExperimentalCoroutinesApi
internal fun CoroutineScope.launchTimeout(block: suspend () -> Unit): Timeout {
    val blockChannel = Timeout(block)
    launch {
        blockChannel.channel
            .consumeAsFlow()
            .collectLatest { timeout ->
                if (timeout < 0) return@collectLatest
                delay(timeout)
                blockChannel.action()
            }
    }
    return blockChannel
}

internal fun Timeout.restartLongest(
    reason: String,
    logger: TagLogger,
    timeouts: List<Pair<String, Duration?>>,
) {
    val activeTimeouts = timeouts.filter { it.second != null }
    // For a=5s, b=null and c=10s, this picks 10s and logs the active timeouts as a, c.
    val timeout = activeTimeouts.mapNotNull { it.second }.maxOrNull()

    logger.warn(
        message = "Restarting timeout",
        mapOf(
            "newTimeout" to (timeout?.toString() ?: Duration.ZERO.toString()),
            "restartReason" to reason,
            "activeTimeouts" to activeTimeouts.joinToString(transform = { it.first })
        )
    )
    // When no candidate has a duration, zero is enqueued.
    enqueue(timeout ?: Duration.ZERO)
}
