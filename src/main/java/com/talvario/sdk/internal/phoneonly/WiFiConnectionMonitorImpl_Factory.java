/*
 * Builds WiFiConnectionMonitorImpl objects for Dagger from five providers: the authentication
 * manager, the Wi-Fi connection flow, Android's ConnectivityManager and WifiManager, and the
 * internal configuration. The factory stores only the providers, so no dependency is looked up
 * when it is made through create() or the constructor. Resolution happens in get(), which passes
 * the results to newInstance and from there to the constructor.
 */
package com.talvario.sdk.internal.phoneonly;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.internal.wifi.WiFiConnectionFlow;

public final class WiFiConnectionMonitorImpl_Factory implements Factory<WiFiConnectionMonitorImpl> {
    private final Provider<AuthenticationManager> authManagerProvider;
    private final Provider<WiFiConnectionFlow> flowProvider;
    private final Provider<ConnectivityManager> connectivityManagerProvider;
    private final Provider<WifiManager> wifiManagerProvider;
    private final Provider<InternalConfiguration> configurationProvider;

    public WiFiConnectionMonitorImpl_Factory(Provider<AuthenticationManager> authManagerProvider,
            Provider<WiFiConnectionFlow> flowProvider, Provider<ConnectivityManager> connectivityManagerProvider,
            Provider<WifiManager> wifiManagerProvider, Provider<InternalConfiguration> configurationProvider) {
        this.authManagerProvider = authManagerProvider;
        this.flowProvider = flowProvider;
        this.connectivityManagerProvider = connectivityManagerProvider;
        this.wifiManagerProvider = wifiManagerProvider;
        this.configurationProvider = configurationProvider;
    }

    @Override
    public WiFiConnectionMonitorImpl get() {
        // Each provider is asked once per call, in constructor parameter order, so one get() gives
        // one monitor built from one set of resolved objects. Whether the same objects come back
        // on later calls depends on how the supplied providers are scoped. If any provider throws,
        // the exception leaves get() and no monitor is built.
        return newInstance( authManagerProvider.get(),  flowProvider.get(),  connectivityManagerProvider.get(),  wifiManagerProvider.get(),  configurationProvider.get());
    }

    public static WiFiConnectionMonitorImpl_Factory create(Provider<AuthenticationManager> authManagerProvider,
            Provider<WiFiConnectionFlow> flowProvider, Provider<ConnectivityManager> connectivityManagerProvider,
            Provider<WifiManager> wifiManagerProvider, Provider<InternalConfiguration> configurationProvider) {
        return new WiFiConnectionMonitorImpl_Factory(authManagerProvider, flowProvider, connectivityManagerProvider, wifiManagerProvider, configurationProvider);
    }

    /**
     * Direct path for a caller that already holds all five objects; the arguments must follow the
     * constructor's parameter order.
     */
    public static WiFiConnectionMonitorImpl newInstance(AuthenticationManager authManager,
            WiFiConnectionFlow flow, ConnectivityManager connectivityManager, WifiManager wifiManager,
            InternalConfiguration configuration) {
        return new WiFiConnectionMonitorImpl(authManager, flow, connectivityManager, wifiManager, configuration);
    }
}
