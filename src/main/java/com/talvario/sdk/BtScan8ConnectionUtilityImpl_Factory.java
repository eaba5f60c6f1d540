/*
 * Dagger Factory for BtScan8ConnectionUtilityImpl that holds five providers. On each get it
 * queries each one and passes the results to the constructor in its declared order.
 */
package com.talvario.sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import com.talvario.sdk.internal.util.TimeProvider;

public final class BtScan8ConnectionUtilityImpl_Factory implements Factory<BtScan8ConnectionUtilityImpl> {
    private final Provider<Context> contextProvider;

    private final Provider<TagEnv> tagEnvProvider;

    private final Provider<BtScanExtensions> extensionsProvider;

    private final Provider<InternalConfiguration> configProvider;

    /**
     * Supplies the TimeProvider handed to the utility, so the utility's source of time comes from
     * the dependency graph.
     */
    private final Provider<TimeProvider> timeProvider;

    /**
     * Stores the providers only; none is called until get.
     */
    public BtScan8ConnectionUtilityImpl_Factory(Provider<Context> contextProvider, Provider<TagEnv> tagEnvProvider, Provider<BtScanExtensions> extensionsProvider, Provider<InternalConfiguration> configProvider, Provider<TimeProvider> timeProvider) {
        this.contextProvider = contextProvider;
        this.tagEnvProvider = tagEnvProvider;
        this.extensionsProvider = extensionsProvider;
        this.configProvider = configProvider;
        this.timeProvider = timeProvider;
    }

    public static BtScan8ConnectionUtilityImpl_Factory create(Provider<Context> contextProvider, Provider<TagEnv> tagEnvProvider, Provider<BtScanExtensions> extensionsProvider, Provider<InternalConfiguration> configProvider, Provider<TimeProvider> timeProvider) {
        return new BtScan8ConnectionUtilityImpl_Factory(contextProvider, tagEnvProvider, extensionsProvider, configProvider, timeProvider);
    }

    /**
     * Builds the utility directly from already resolved instances, without touching any provider.
     */
    public static BtScan8ConnectionUtilityImpl newInstance(Context context, TagEnv tagEnv, BtScanExtensions extensions, InternalConfiguration config, TimeProvider timeProvider) {
        return new BtScan8ConnectionUtilityImpl(context, tagEnv, extensions, config, timeProvider);
    }

    @Override
    public BtScan8ConnectionUtilityImpl get() {
        // Each call queries all five providers and creates a new BtScan8ConnectionUtilityImpl.
        return newInstance(contextProvider.get(), tagEnvProvider.get(), extensionsProvider.get(), configProvider.get(), timeProvider.get());
    }
}
