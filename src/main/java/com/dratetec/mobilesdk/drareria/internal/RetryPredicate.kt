package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Flow.retryWhen's predicate over a backoff (written from its caller): waits the attempt's delay, then retries. */
class RetryPredicate(private val backoff: (Long) -> Long) : suspend (FlowCollector<Any?>, Throwable, Long) -> Boolean {
    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable, attempt: Long): Boolean {
        delay(backoff(attempt))
        return true
    }
}

/** The retry configurations' `retryPredicate`, as the geofence manager casts it. */
typealias RetryPolicy = suspend FlowCollector<*>.(Throwable, Long) -> Boolean
