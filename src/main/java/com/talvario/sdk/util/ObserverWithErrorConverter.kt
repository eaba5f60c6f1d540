package com.talvario.sdk.util

import io.reactivex.Observer as g_2
import io.reactivex.disposables.Disposable as b

/**
 * Only onError is altered: the throwable is mapped to its backwards-compatible form before
 * reaching the delegate. All other signals pass straight through.
 */
class ObserverWithErrorConverter<T : Any>(
    private val delegate: g_2<T>,
    private val errorConverter: OneCmtErrorConverter
) : g_2<T> {
    override fun onSubscribe(subscription: b) {
        delegate.onSubscribe(subscription)
    }

    override fun onNext(t: T) {
        delegate.onNext(t)
    }

    override fun onError(throwable: Throwable) {
        delegate.onError(errorConverter.toBackwardsCompatibleException(throwable))
    }

    override fun onComplete() {
        delegate.onComplete()
    }
}

fun <T : Any> g_2<T>.withErrorConverter(
    errorConverter: OneCmtErrorConverter
): g_2<T> {
    return ObserverWithErrorConverter(this, errorConverter)
}
