/*
 * Dagger factory that builds AnomalyListenerAccessorImpl from a provided Context; create() wraps
 * the provider, and newInstance() constructs directly from a context.
 */
package com.talvario.sdk;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnomalyListenerAccessorImpl_Factory implements Factory<AnomalyListenerAccessorImpl> {
    private final Provider<Context> contextProvider;

    public AnomalyListenerAccessorImpl_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AnomalyListenerAccessorImpl_Factory create(Provider<Context> contextProvider) {
        return new AnomalyListenerAccessorImpl_Factory(contextProvider);
    }

    public static AnomalyListenerAccessorImpl newInstance(Context context) {
        return new AnomalyListenerAccessorImpl(context);
    }

    @Override
    public AnomalyListenerAccessorImpl get() {
        return newInstance(contextProvider.get());
    }
}
