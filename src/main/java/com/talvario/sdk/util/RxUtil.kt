/*
 * Bridges coroutine work to RxJava observers. hook wraps an Observer so that a callback runs
 * before each item, and an InterruptedException turns into onError while the subscription is still
 * live. The two observe overloads run a suspend block or collect a Flow in a lazily started job on
 * dispatchers.default. They deliver results through a DispatchedObserver built from
 * dispatchPolicy, and give the observer a Disposable that cancels the job before the job starts.
 */
package com.talvario.sdk.util

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.Flow

internal fun <T : Any> hook(observer: Observer<T>, doOnNext: (T) -> Unit): Observer<T> {
    return object : Observer<T> by observer {
        /**
         * Kept so that onNext can check whether downstream has disposed before it reports an
         * interruption.
         */
        private var disposable: Disposable? = null

        override fun onSubscribe(disposable: Disposable) {
            this.disposable = disposable
            observer.onSubscribe(disposable)
        }

        override fun onNext(t: T) {
            @Suppress("SwallowedCheckedException")
            try {
                doOnNext(t)
                observer.onNext(t)
            } catch (e: InterruptedException) {
                // A null value (no onSubscribe yet) and a disposed subscription both skip onError,
                // so the interruption is dropped.
                if (disposable?.isDisposed == false) {
                    observer.onError(e)
                }
            }
        }
    }
}

internal fun <T : Any> observe(
    scope: CoroutineScope,
    observer: Observer<T>,
    dispatchers: Dispatchers,
    dispatchPolicy: (Dispatchers) -> CoroutineDispatcher,
    block: suspend CoroutineScope.() -> T
) {
    val dispatchedObserver = DispatchedObserver(observer, dispatchPolicy(dispatchers))
    val exceptionHandler = CoroutineExceptionHandler { _, e ->
        scope.launch { dispatchedObserver.onError(e) }
    }
    // A LAZY start lets onSubscribe receive the Disposable before block can emit; job.start()
    // below begins the work.
    val job = scope.launch(dispatchers.default, CoroutineStart.LAZY) {
        // a supervisor scope lets the child's failure reach the exception handler
        supervisorScope {
            // A throw from block goes to exceptionHandler instead, which relaunches in scope to
            // deliver onError, so onComplete is skipped.
            launch(exceptionHandler) {
                dispatchedObserver.onNext(block())
                dispatchedObserver.onComplete()
            }
        }
    }
    dispatchedObserver.onSubscribe(object : Disposable {
        // Cancelling job also cancels the supervisor scope and its child, so no further items are
        // emitted.
        override fun dispose() = job.cancel()

        override fun isDisposed(): Boolean = job.isCancelled
    })
    job.start()
}

internal fun <T : Any> observe(
    scope: CoroutineScope,
    observer: Observer<T>,
    dispatchers: Dispatchers,
    dispatchPolicy: (Dispatchers) -> CoroutineDispatcher,
    flow: Flow<T>
) {
    val dispatchedObserver = DispatchedObserver(observer, dispatchPolicy(dispatchers))
    val exceptionHandler = CoroutineExceptionHandler { _, e ->
        scope.launch { dispatchedObserver.onError(e) }
    }
    val job = scope.launch(dispatchers.default, CoroutineStart.LAZY) {
        // a supervisor scope lets the child's failure reach the exception handler
        supervisorScope {
            launch(exceptionHandler) {
                flow.collect { dispatchedObserver.onNext(it) }
                dispatchedObserver.onComplete()
            }
        }
    }
    // Unlike the block overload, onSubscribe goes straight to observer rather than through
    // dispatchedObserver.
    observer.onSubscribe(object : Disposable {
        override fun dispose() = job.cancel()

        override fun isDisposed(): Boolean = job.isCancelled
    })
    job.start()
}
