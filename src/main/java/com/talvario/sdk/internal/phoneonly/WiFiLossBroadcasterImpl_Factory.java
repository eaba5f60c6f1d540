/*
 * Builds WiFiLossBroadcasterImpl objects for Dagger from a WiFiConnectionFlow, an androidx
 * LocalBroadcastManager and a BtScanBootstrapper. The providers are stored when the factory is
 * made and are resolved only in get(), which fetches all three and forwards them to newInstance in
 * that order.
 */
package com.talvario.sdk.internal.phoneonly;

import dagger.internal.Factory;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import javax.inject.Provider;

import com.talvario.sdk.BtScanBootstrapper;
import com.talvario.sdk.internal.wifi.WiFiConnectionFlow;

public final class WiFiLossBroadcasterImpl_Factory implements Factory<WiFiLossBroadcasterImpl> {
    private final Provider<WiFiConnectionFlow> flowProvider;
    /**
     * Supplies the LocalBroadcastManager that is passed as the constructor's second argument.
     */
    private final Provider<LocalBroadcastManager> dependencyProvider;
    private final Provider<BtScanBootstrapper> bootstrapperProvider;

    public WiFiLossBroadcasterImpl_Factory(Provider<WiFiConnectionFlow> flowProvider, Provider<LocalBroadcastManager> dependencyProvider,
            Provider<BtScanBootstrapper> bootstrapperProvider) {
        this.flowProvider = flowProvider;
        this.dependencyProvider = dependencyProvider;
        this.bootstrapperProvider = bootstrapperProvider;
    }

    @Override
    public WiFiLossBroadcasterImpl get() {
        return newInstance( flowProvider.get(),  dependencyProvider.get(),  bootstrapperProvider.get());
    }

    /**
     * create() and the public constructor do the same thing; neither calls get() on any provider,
     * so building the factory does no dependency lookup.
     */
    public static WiFiLossBroadcasterImpl_Factory create(Provider<WiFiConnectionFlow> flowProvider,
            Provider<LocalBroadcastManager> dependencyProvider, Provider<BtScanBootstrapper> bootstrapperProvider) {
        return new WiFiLossBroadcasterImpl_Factory(flowProvider, dependencyProvider, bootstrapperProvider);
    }

    /**
     * Lets a caller build the broadcaster from objects it already holds, bypassing the providers;
     * the argument order matches the constructor.
     */
    public static WiFiLossBroadcasterImpl newInstance(WiFiConnectionFlow flow, LocalBroadcastManager dependency,
            BtScanBootstrapper bootstrapper) {
        return new WiFiLossBroadcasterImpl(flow, dependency, bootstrapper);
    }
}
