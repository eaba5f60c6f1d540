/*
 * Turns each body string it receives into its own POST. onNext wraps a PostRequestSubscribe in an
 * Observable, subscribes and observes it on the io scheduler, and feeds the result to an observer
 * from PassThruRequester.createResponseObserver built with the stored listener and scheduler. An
 * upstream error is instead wrapped in PostErrorSubscribe and delivered to the listener on the
 * stored scheduler. The fields are read by both subscribe classes, so url, headers, params and
 * requester apply to every request this observer sends.
 */
package com.talvario.sdk;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.lang.reflect.Type;
import java.util.Map;

class PostResponseObserver implements Observer {
    final Observer listener;
    final Gson gson;
    final Type responseType;
    final String url;
    final Map headers;
    final PassThruRequester requester;
    final Map params;
    final Scheduler scheduler;

    public PostResponseObserver(PassThruRequester pr, String url, Map headers, Map params, Type rt, Gson gson, Observer responseObserver, Scheduler scheduler) {
        this.requester = pr;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.responseType = rt;
        this.gson = gson;
        this.listener = responseObserver;
        this.scheduler = scheduler;
    }

    public void postBody(String body) {
        CLog.d("PassThru", "POST onNext [" + url + "] body=[" + body + "]");

        PostRequestSubscribe ca1 = new PostRequestSubscribe(this, body);
        Observable downstream = new ObservableCreate<>(ca1);

        Scheduler io = Schedulers.io();
        downstream = downstream.subscribeOn(io);

        downstream = downstream.observeOn(io);

        Observer responseObserver = PassThruRequester.createResponseObserver(this.requester, url, responseType, gson, listener, scheduler);

        downstream.subscribe(responseObserver);
    }

    @Override
    public void onSubscribe(Disposable d) {
        CLog.d("PassThru", "POST onSubscribe");
    }

    @Override
    public void onNext(Object data) {
        // Upstream must emit strings; any other value fails this cast with a ClassCastException.
        postBody((String) data);
    }

    @Override
    public void onError(Throwable e) {
        CLog.d("PassThru", "POST onError " + e.getMessage());

        PostErrorSubscribe cb1 = new PostErrorSubscribe(this, e);
        Observable downstream = new ObservableCreate<>(cb1);

        downstream = downstream.subscribeOn(Schedulers.io());

        // deliver the error to the given scheduler
        downstream.observeOn(scheduler).subscribe(listener);
    }

    @Override
    public void onComplete() {
        CLog.d("PassThru", "POST onComplete");
    }
}
