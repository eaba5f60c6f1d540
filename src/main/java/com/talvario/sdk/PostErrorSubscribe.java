package com.talvario.sdk;

import E9.e_2;
import E9.f_2;

class PostErrorSubscribe implements f_2 {
    final PostResponseObserver observer;
    final Throwable error;

    public PostErrorSubscribe(PostResponseObserver observer, Throwable error) {
        this.observer = observer;
        this.error = error;
    }

    /**
     * Replays the stored error to the subscriber. If the subscriber is already disposed, the error
     * is dropped with a warning.
     */
    @Override
    public void subscribe(e_2 emitter) {
        if (!emitter.isDisposed()) {
            emitter.onError(error);
        } else {
            CLog.w("PassThru", "POST to [" + observer.url + "] discarded due to observer disposed ");
        }
    }
}
