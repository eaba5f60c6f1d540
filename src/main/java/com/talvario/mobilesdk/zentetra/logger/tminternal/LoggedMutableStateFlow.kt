/*
 * Wraps a MutableStateFlow so that each assignment through value is logged as a "serviceState"
 * message, with the old and new states rendered by mapping. Reads, collection, subscription counts
 * and compareAndSet go straight to the delegate. emit and tryEmit write the delegate directly
 * without logging.
 */
package com.talvario.mobilesdk.zentetra.logger.tminternal

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class LoggedMutableStateFlow<T>(
    private val mapping: (state: T) -> String,
    private val log: (
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?,
    ) -> Unit,
    private val delegate: MutableStateFlow<T>,
) : MutableStateFlow<T> {
    override fun compareAndSet(
        expect: T,
        update: T,
    ): Boolean = delegate.compareAndSet(expect, update)

    override val replayCache: List<T>
        get() = delegate.replayCache

    override fun tryEmit(value: T): Boolean {
        // Skips the logging setter and always returns true, since a write to a StateFlow cannot
        // fail.
        delegate.value = value
        return true
    }

    override suspend fun collect(collector: FlowCollector<T>): Nothing = delegate.collect(collector)

    override val subscriptionCount: StateFlow<Int>
        get() = delegate.subscriptionCount

    @ExperimentalCoroutinesApi
    override fun resetReplayCache() {
        delegate.resetReplayCache()
    }

    override suspend fun emit(value: T) {
        delegate.value = value
    }

    override var value: T
        get() = delegate.value
        set(value) {
            val current = delegate.value
            // Logs before writing and on every assignment, even an unchanged one, so setting a
            // state whose mapping is "A" to itself still logs from=A, to=A.
            log("serviceState", mapOf("from" to mapping(current), "to" to mapping(value)), null)
            delegate.value = value
        }
}
