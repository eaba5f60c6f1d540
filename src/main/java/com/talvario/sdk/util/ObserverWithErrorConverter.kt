/*
 * Wraps an RxJava Observer so each error is passed through an error converter first, while
 * subscription, items and completion go straight to the wrapped observer. The extension function
 * builds this wrapper.
 */
package com.talvario.sdk.util

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ObserverWithErrorConverter<T : Any>(
    private val delegate: Observer<T>,
    private val errorConverter: OneCmtErrorConverter
) : Observer<T> {
    override fun onSubscribe(subscription: Disposable) {
        delegate.onSubscribe(subscription)
    }

    override fun onNext(t: T) {
        delegate.onNext(t)
    }

    override fun onError(throwable: Throwable) {
        // The delegate receives only the converter's result, never the original throwable
        // directly.
        delegate.onError(errorConverter.toBackwardsCompatibleException(throwable))
    }

    override fun onComplete() {
        delegate.onComplete()
    }
}

fun <T : Any> Observer<T>.withErrorConverter(
    errorConverter: OneCmtErrorConverter
): Observer<T> {
    return ObserverWithErrorConverter(this, errorConverter)
}
