/*
 * Assembles a CmtCrashFactoryImpl from nine dependencies: session info, push messages, a logger
 * factory, network error extraction, leveled logging, a DrareRiaImpactManager, an Android Context,
 * an OkHttp client and a ServiceConfiguration. The constructor only stores the providers, and each
 * one is resolved when get() runs, once per returned instance. create builds the factory from
 * providers, while newInstance constructs the implementation directly from ready values.
 */
package com.talvario.sdk.internal.crash;

import dagger.internal.Factory;
import javax.inject.Provider;

import drareria.DrareRiaImpactManager;

import android.content.Context;

import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider;
import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger;
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor;
import com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource;
import com.talvario.sdk.types.ServiceConfiguration;

import okhttp3.OkHttpClient;

/**
 * Field names do not follow the provided types: eventProvider holds the SessionInfoProvider and
 * sensorProvider the PushMessageSource, for example. Match fields to types by the constructor
 * assignments below, not by their names.
 */
public final class CmtCrashFactoryImpl_Factory implements Factory<CmtCrashFactoryImpl> {
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<DrareRiaImpactManager> callbackProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ServiceConfiguration> configurationProvider;
    private final Provider<SessionInfoProvider> eventProvider;
    private final Provider<LeveledLogger> storeProvider;
    private final Provider<NetworkErrorExtractor> queueProvider;
    private final Provider<ApiLoggerFactory> handlerProvider;
    private final Provider<PushMessageSource> sensorProvider;

    /**
     * Parameters arrive in the CmtCrashFactoryImpl constructor order, not the field declaration
     * order. Provider k is stored in the field whose get() result becomes argument k in get().
     */
    public CmtCrashFactoryImpl_Factory(Provider<SessionInfoProvider> provider, Provider<PushMessageSource> provider2, Provider<ApiLoggerFactory> provider3, Provider<NetworkErrorExtractor> provider4, Provider<LeveledLogger> provider5, Provider<DrareRiaImpactManager> provider6, Provider<Context> provider7, Provider<OkHttpClient> provider8, Provider<ServiceConfiguration> provider9) {
        this.eventProvider = provider;
        this.sensorProvider = provider2;
        this.handlerProvider = provider3;
        this.queueProvider = provider4;
        this.storeProvider = provider5;
        this.callbackProvider = provider6;
        this.contextProvider = provider7;
        this.clientProvider = provider8;
        this.configurationProvider = provider9;
    }

    public static CmtCrashFactoryImpl_Factory create(Provider<SessionInfoProvider> provider, Provider<PushMessageSource> provider2, Provider<ApiLoggerFactory> provider3, Provider<NetworkErrorExtractor> provider4, Provider<LeveledLogger> provider5, Provider<DrareRiaImpactManager> provider6, Provider<Context> provider7, Provider<OkHttpClient> provider8, Provider<ServiceConfiguration> provider9) {
        return new CmtCrashFactoryImpl_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    public static CmtCrashFactoryImpl newInstance(SessionInfoProvider sessionInfoProvider, PushMessageSource pushMessageSource, ApiLoggerFactory apiLoggerFactory, NetworkErrorExtractor networkErrorExtractor, LeveledLogger leveledLogger, DrareRiaImpactManager drareRiaImpactManager, Context context, OkHttpClient client, ServiceConfiguration serviceConfiguration) {
        return new CmtCrashFactoryImpl(sessionInfoProvider, pushMessageSource, apiLoggerFactory, networkErrorExtractor, leveledLogger, drareRiaImpactManager, context, client, serviceConfiguration);
    }

    @Override
    public CmtCrashFactoryImpl get() {
        // Resolves all nine providers within one argument list, which Java evaluates left to
        // right. The SessionInfoProvider is therefore obtained first and the ServiceConfiguration
        // last, before the implementation constructor runs.
        return newInstance(this.eventProvider.get(), this.sensorProvider.get(), this.handlerProvider.get(), this.queueProvider.get(), this.storeProvider.get(), this.callbackProvider.get(), this.contextProvider.get(), this.clientProvider.get(), this.configurationProvider.get());
    }
}
