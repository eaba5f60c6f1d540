/*
 * Dagger factory that builds a SessionActivatorHelper around an EventStore. get asks the provider
 * for an EventStore on each call and hands it to newInstance, while the static create and
 * newInstance methods let generated code build the factory or the helper directly.
 */
package com.talvario.sdk.internal.auth;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.mobilesdk.core.internal.EventStore;

public final class SessionActivatorHelper_Factory implements Factory<SessionActivatorHelper> {
    private final Provider dependencyProvider;

    public SessionActivatorHelper_Factory(Provider<EventStore> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    public static SessionActivatorHelper_Factory create(Provider<EventStore> dependencyProvider) {
        return new SessionActivatorHelper_Factory(dependencyProvider);
    }

    public static SessionActivatorHelper newInstance(EventStore dependency) {
        return new SessionActivatorHelper(dependency);
    }

    @Override
    public SessionActivatorHelper get() {
        // The field holds a raw Provider, so the result is cast back to EventStore before being
        // passed on.
        return newInstance((EventStore) this.dependencyProvider.get());
    }
}
