/*
 * Adapts an RxJava Observer so that coroutine code can deliver values, errors and completion on a
 * chosen dispatcher.
 */
package com.talvario.sdk.util

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Forwards observer callbacks to [delegate], running them on [dispatcher].
 */
internal class DispatchedObserver<T : Any>(
    private val delegate: Observer<T>,
    private val dispatcher: CoroutineDispatcher
) {
    fun onSubscribe(d: Disposable) {
        // Runs on the caller's thread without switching dispatchers, unlike the three suspend
        // callbacks.
        delegate.onSubscribe(d)
    }

    /**
     * Suspends the caller until the delegate's callback has returned on the dispatcher.
     */
    suspend fun onNext(value: T) = withContext(dispatcher) {
        delegate.onNext(value)
    }

    suspend fun onError(e: Throwable) = withContext(dispatcher) {
        delegate.onError(e)
    }

    suspend fun onComplete() = withContext(dispatcher) {
        delegate.onComplete()
    }
}
