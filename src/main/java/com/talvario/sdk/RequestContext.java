package com.talvario.sdk;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Where a background-trip request came from (the caller and what triggered it), with a number
 * that names the request in the log. Written from BgTripReceiver, its one caller.
 */
public class RequestContext {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public final int id = nextId.getAndIncrement();
    public final String source;
    public final String trigger;

    public RequestContext(String source, String trigger) {
        this.source = source;
        this.trigger = trigger;
    }

    @Override
    public String toString() {
        return "RequestContext{id=" + id + ", source=" + source + ", trigger=" + trigger + "}";
    }
}
