/*
 * Builds PhoneOnlyWiFiSuppressorImpl objects for Dagger from a WiFiConnectionFlow and a
 * PhoneOnlyVehicleWiFiDb. create() only wraps the two providers, and no dependency is fetched
 * until get() runs. Each get() asks the flow provider first and then the db provider, and hands
 * both to newInstance.
 */
package com.talvario.sdk.internal.phoneonly;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.internal.wifi.WiFiConnectionFlow;

public final class PhoneOnlyWiFiSuppressorImpl_Factory implements Factory<PhoneOnlyWiFiSuppressorImpl> {
    private final Provider<WiFiConnectionFlow> flowProvider;
    private final Provider<PhoneOnlyVehicleWiFiDb> dbProvider;

    public PhoneOnlyWiFiSuppressorImpl_Factory(Provider<WiFiConnectionFlow> flowProvider,
            Provider<PhoneOnlyVehicleWiFiDb> dbProvider) {
        this.flowProvider = flowProvider;
        this.dbProvider = dbProvider;
    }

    @Override
    public PhoneOnlyWiFiSuppressorImpl get() {
        return newInstance( flowProvider.get(),  dbProvider.get());
    }

    public static PhoneOnlyWiFiSuppressorImpl_Factory create(Provider<WiFiConnectionFlow> flowProvider,
            Provider<PhoneOnlyVehicleWiFiDb> dbProvider) {
        return new PhoneOnlyWiFiSuppressorImpl_Factory(flowProvider, dbProvider);
    }

    /**
     * Takes dependencies that are already resolved, in constructor order, so a caller that holds
     * the objects can skip the providers.
     */
    public static PhoneOnlyWiFiSuppressorImpl newInstance(WiFiConnectionFlow flow, PhoneOnlyVehicleWiFiDb db) {
        return new PhoneOnlyWiFiSuppressorImpl(flow, db);
    }
}
