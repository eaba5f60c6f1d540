/*
 * On subscription, passes the stored error to the emitter's onError unless the emitter is already
 * disposed; in that case the error is dropped and only the observer's url is reported through
 * CLog.
 */
package com.talvario.sdk;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class PostErrorSubscribe implements ObservableOnSubscribe {
    final PostResponseObserver observer;
    final Throwable error;

    public PostErrorSubscribe(PostResponseObserver observer, Throwable error) {
        this.observer = observer;
        this.error = error;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        if (!emitter.isDisposed()) {
            emitter.onError(error);
        } else {
            CLog.w("PassThru", "POST to [" + observer.url + "] discarded due to observer disposed ");
        }
    }
}
