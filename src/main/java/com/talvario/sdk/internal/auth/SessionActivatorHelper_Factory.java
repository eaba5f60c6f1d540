package com.talvario.sdk.internal.auth;

import D9.c_2;

import R9.a_2;

import com.talvario.mobilesdk.core.internal.EventStore;

public final class SessionActivatorHelper_Factory implements c_2<SessionActivatorHelper> {
    private final a_2 dependencyProvider;

    public SessionActivatorHelper_Factory(a_2<EventStore> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    public static SessionActivatorHelper_Factory create(a_2<EventStore> dependencyProvider) {
        return new SessionActivatorHelper_Factory(dependencyProvider);
    }

    /**
     * Builds from a dependency the caller already holds, skipping the stored field.
     */
    public static SessionActivatorHelper newInstance(EventStore dependency) {
        return new SessionActivatorHelper(dependency);
    }

    @Override
    public SessionActivatorHelper get() {
        // Fetches the EventStore again on each call and returns a new helper each time.
        return newInstance((EventStore) this.dependencyProvider.get());
    }
}
