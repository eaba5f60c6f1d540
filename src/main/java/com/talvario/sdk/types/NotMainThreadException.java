package com.talvario.sdk.types;

/** A manager API that must run on the main thread was called from another thread. */
public class NotMainThreadException extends RuntimeException {
    public NotMainThreadException() {
        super("must be called on the main thread");
    }
}
