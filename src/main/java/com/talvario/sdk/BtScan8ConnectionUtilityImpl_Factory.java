package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.util.TimeProvider;

/**
 * Each get() creates a new BtScan8ConnectionUtilityImpl, reading all five suppliers at that time;
 * nothing is cached here.
 */
public final class BtScan8ConnectionUtilityImpl_Factory implements D9.c_2<BtScan8ConnectionUtilityImpl> {
    private final R9.a_2<Context> contextProvider;

    private final R9.a_2<TagEnv> tagEnvProvider;

    private final R9.a_2<BtScanExtensions> extensionsProvider;

    private final R9.a_2<InternalConfiguration> configProvider;

    /**
     * Despite its name, this is the supplier of a TimeProvider, not the TimeProvider itself; get()
     * reads it on each call.
     */
    private final R9.a_2<TimeProvider> timeProvider;

    public BtScan8ConnectionUtilityImpl_Factory(R9.a_2<Context> contextProvider, R9.a_2<TagEnv> tagEnvProvider, R9.a_2<BtScanExtensions> extensionsProvider, R9.a_2<InternalConfiguration> configProvider, R9.a_2<TimeProvider> timeProvider) {
        this.contextProvider = contextProvider;
        this.tagEnvProvider = tagEnvProvider;
        this.extensionsProvider = extensionsProvider;
        this.configProvider = configProvider;
        this.timeProvider = timeProvider;
    }

    public static BtScan8ConnectionUtilityImpl_Factory create(R9.a_2<Context> contextProvider, R9.a_2<TagEnv> tagEnvProvider, R9.a_2<BtScanExtensions> extensionsProvider, R9.a_2<InternalConfiguration> configProvider, R9.a_2<TimeProvider> timeProvider) {
        return new BtScan8ConnectionUtilityImpl_Factory(contextProvider, tagEnvProvider, extensionsProvider, configProvider, timeProvider);
    }

    public static BtScan8ConnectionUtilityImpl newInstance(Context context, TagEnv tagEnv, BtScanExtensions extensions, InternalConfiguration config, TimeProvider timeProvider) {
        return new BtScan8ConnectionUtilityImpl(context, tagEnv, extensions, config, timeProvider);
    }

    @Override
    public BtScan8ConnectionUtilityImpl get() {
        return newInstance((Context) contextProvider.get(), (TagEnv) tagEnvProvider.get(), (BtScanExtensions) extensionsProvider.get(), (InternalConfiguration) configProvider.get(), (TimeProvider) timeProvider.get());
    }
}
