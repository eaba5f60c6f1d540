package com.talvario.sdk;

import E9.d_2;
import E9.g_2;
import E9.h_2;

import G9.b;

import Q9.a_2;

import com.google.gson.Gson;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Each body received through onNext starts a separate POST to url with the stored headers and
 * params. An upstream error is forwarded to listener.
 */
class PostResponseObserver implements g_2 {
    final g_2 listener;
    final Gson gson;
    final Type responseType;
    final String url;
    final Map headers;
    final PassThruRequester requester;
    final Map params;
    final h_2 scheduler;

    public PostResponseObserver(PassThruRequester pr, String url, Map headers, Map params, Type rt, Gson gson, g_2 responseObserver, h_2 scheduler) {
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
        d_2 downstream = new ObservableCreate<>(ca1);

        h_2 io = a_2.a;
        downstream = downstream.d(io);

        downstream = downstream.a(io);

        // Response handling is built with the caller's listener and scheduler, so results reach
        // the same listener as errors.
        g_2 responseObserver = PassThruRequester.createResponseObserver(this.requester, url, responseType, gson, listener, scheduler);

        downstream.b(responseObserver);
    }

    @Override
    public void onSubscribe(b d) {
        CLog.d("PassThru", "POST onSubscribe");
    }

    @Override
    public void onNext(Object data) {
        // The cast requires upstream to emit Strings. Any other type throws ClassCastException
        // here.
        postBody((String) data);
    }

    @Override
    public void onError(Throwable e) {
        CLog.d("PassThru", "POST onError " + e.getMessage());

        // Each onError builds a new one-shot source that carries only this error.
        PostErrorSubscribe cb1 = new PostErrorSubscribe(this, e);
        d_2 downstream = new ObservableCreate<>(cb1);

        downstream = downstream.d(a_2.a);

        // deliver the error to the given scheduler
        downstream.a(scheduler).b(listener);
    }

    /**
     * Completion is only logged. The listener receives no completion from this path.
     */
    @Override
    public void onComplete() {
        CLog.d("PassThru", "POST onComplete");
    }
}
