package com.talvario.sdk.internal.crash;

import D9.c_2;

import R9.a_2;

import drareria.DrareRiaImpactManager;

import android.content.Context;

import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider;
import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger;
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor;
import com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource;
import com.talvario.sdk.types.ServiceConfiguration;

import okhttp3.OkHttpClient;

public final class CmtCrashFactoryImpl_Factory implements c_2<CmtCrashFactoryImpl> {
    /**
     * Field names do not match the types they hold (eventProvider holds SessionInfoProvider,
     * sensorProvider holds PushMessageSource), so go by type and position, not by name.
     */
    private final a_2<OkHttpClient> clientProvider;
    private final a_2<DrareRiaImpactManager> callbackProvider;
    private final a_2<Context> contextProvider;
    private final a_2<ServiceConfiguration> configurationProvider;
    private final a_2<SessionInfoProvider> eventProvider;
    private final a_2<LeveledLogger> storeProvider;
    private final a_2<NetworkErrorExtractor> queueProvider;
    private final a_2<ApiLoggerFactory> handlerProvider;
    private final a_2<PushMessageSource> sensorProvider;

    /**
     * The nine providers arrive in the order newInstance expects: session info, push source,
     * logger factory, error extractor, leveled logger, impact manager, context, client,
     * configuration. Reordering must be done in create(), here and in get() together.
     */
    public CmtCrashFactoryImpl_Factory(a_2<SessionInfoProvider> provider, a_2<PushMessageSource> provider2, a_2<ApiLoggerFactory> provider3, a_2<NetworkErrorExtractor> provider4, a_2<LeveledLogger> provider5, a_2<DrareRiaImpactManager> provider6, a_2<Context> provider7, a_2<OkHttpClient> provider8, a_2<ServiceConfiguration> provider9) {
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

    public static CmtCrashFactoryImpl_Factory create(a_2<SessionInfoProvider> provider, a_2<PushMessageSource> provider2, a_2<ApiLoggerFactory> provider3, a_2<NetworkErrorExtractor> provider4, a_2<LeveledLogger> provider5, a_2<DrareRiaImpactManager> provider6, a_2<Context> provider7, a_2<OkHttpClient> provider8, a_2<ServiceConfiguration> provider9) {
        return new CmtCrashFactoryImpl_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    public static CmtCrashFactoryImpl newInstance(SessionInfoProvider sessionInfoProvider, PushMessageSource pushMessageSource, ApiLoggerFactory apiLoggerFactory, NetworkErrorExtractor networkErrorExtractor, LeveledLogger leveledLogger, DrareRiaImpactManager drareRiaImpactManager, Context context, OkHttpClient client, ServiceConfiguration serviceConfiguration) {
        return new CmtCrashFactoryImpl(sessionInfoProvider, pushMessageSource, apiLoggerFactory, networkErrorExtractor, leveledLogger, drareRiaImpactManager, context, client, serviceConfiguration);
    }

    @Override
    public CmtCrashFactoryImpl get() {
        // Each provider is resolved once per call in constructor-argument order, so every get()
        // yields a new factory built from the values the providers supply at that moment.
        return newInstance(this.eventProvider.get(), this.sensorProvider.get(), this.handlerProvider.get(), this.queueProvider.get(), this.storeProvider.get(), this.callbackProvider.get(), this.contextProvider.get(), this.clientProvider.get(), this.configurationProvider.get());
    }
}
