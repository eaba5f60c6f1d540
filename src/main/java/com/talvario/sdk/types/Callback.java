package com.talvario.sdk.types;

/** A result handed back to the caller, on the main thread. */
public interface Callback<T> {
    void post(T result);
}
