/*
 * Supplies an ApiLoggerFactory to Dagger by passing a CmtCoreHolder, fetched from
 * dependencyProvider, to OneCmtCoreModule.Companion.provideCmtApiLoggerFactoryAdapter. get and the
 * static method share one path, so the module result is checked for null on both before it is
 * returned.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.internal.CmtCoreHolder;
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory;

public final class OneCmtCoreModule_Companion_ProvideCmtApiLoggerFactoryAdapterFactory implements Factory<ApiLoggerFactory> {
    private final Provider dependencyProvider;

    public OneCmtCoreModule_Companion_ProvideCmtApiLoggerFactoryAdapterFactory(Provider<CmtCoreHolder> provider) {
        this.dependencyProvider = provider;
    }

    public static OneCmtCoreModule_Companion_ProvideCmtApiLoggerFactoryAdapterFactory create(Provider<CmtCoreHolder> provider) {
        return new OneCmtCoreModule_Companion_ProvideCmtApiLoggerFactoryAdapterFactory(provider);
    }

    public static ApiLoggerFactory provideCmtApiLoggerFactoryAdapter(CmtCoreHolder cmtCoreHolder) {
        ApiLoggerFactory provideCmtApiLoggerFactoryAdapter = OneCmtCoreModule.Companion.provideCmtApiLoggerFactoryAdapter(cmtCoreHolder);
        // A null adapter from the module throws NullPointerException here rather than reaching
        // code that asks for an ApiLoggerFactory.
        Preconditions.checkNotNullFromProvides(provideCmtApiLoggerFactoryAdapter);
        return provideCmtApiLoggerFactoryAdapter;
    }

    @Override
    public ApiLoggerFactory get() {
        return provideCmtApiLoggerFactoryAdapter((CmtCoreHolder) this.dependencyProvider.get());
    }
}
