package com.talvario.sdk.types;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Passes a parsed app-server response on to the caller's observer; subclasses hook onNext or
 * onError to act on the answer first.
 */
public class AppServerResponseObserver<T extends AppServerResponse> implements Observer<T> {
    private final Observer<T> listener;

    public AppServerResponseObserver(Observer<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (listener != null) listener.onSubscribe(d);
    }

    @Override
    public void onNext(T response) {
        if (listener != null) listener.onNext(response);
    }

    @Override
    public void onError(Throwable e) {
        if (listener != null) listener.onError(e);
    }

    @Override
    public void onComplete() {
        if (listener != null) listener.onComplete();
    }
}
