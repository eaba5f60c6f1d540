/*
 * On subscription, runs a POST through PassThruRequester.performRequest with the owning observer's
 * requester, url, headers and params, the stored body and the emitter itself. An exception thrown
 * out of performRequest becomes onError on the emitter while it is still live; once the emitter is
 * disposed, the failure is only reported through CLog.
 */
package com.talvario.sdk;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class PostRequestSubscribe implements ObservableOnSubscribe {
    final PostResponseObserver observer;
    final String body;

    public PostRequestSubscribe(PostResponseObserver observer, String body) {
        this.observer = observer;
        this.body = body;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        try {
            CLog.d("PassThru", "POST onNext [" + observer.url + "], starting request");
            PassThruRequester.performRequest(observer.requester,
                    PassThruRequester.REQUEST_METHOD.POST,
                    emitter,
                    observer.url,
                    observer.headers,
                    observer.params,
                    body);
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            } else {
                CLog.w("PassThru", "POST but no active subscriber");
            }
        }
    }
}
