package com.talvario.sdk.types;

/** A manager API was called before the manager registered with the event bus. */
public class BusNotRegisteredException extends RuntimeException {
    public BusNotRegisteredException() {
        super("manager not registered with the event bus");
    }
}
