/*
 * Dagger factory that builds a new VehicleMacAddressClassifierImpl on each get call. The only
 * input is the InternalConfiguration taken from the stored provider.
 */
package com.talvario.sdk.internal.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.InternalConfiguration;

public final class VehicleMacAddressClassifierImpl_Factory implements Factory<VehicleMacAddressClassifierImpl> {
    private final Provider<InternalConfiguration> configurationProvider;

    public VehicleMacAddressClassifierImpl_Factory(Provider<InternalConfiguration> configurationProvider) {
        this.configurationProvider = configurationProvider;
    }

    public static VehicleMacAddressClassifierImpl_Factory create(Provider<InternalConfiguration> configurationProvider) {
        return new VehicleMacAddressClassifierImpl_Factory(configurationProvider);
    }

    public static VehicleMacAddressClassifierImpl newInstance(InternalConfiguration configuration) {
        return new VehicleMacAddressClassifierImpl(configuration);
    }

    @Override
    public VehicleMacAddressClassifierImpl get() {
        // The configuration is fetched from its provider on every call rather than captured once.
        // Each classifier therefore gets whatever instance that provider returns at that moment.
        return newInstance(configurationProvider.get());
    }
}
