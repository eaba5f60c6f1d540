/*
 * Builds BluetoothDeviceTupleFactoryImpl objects for Dagger from three providers: the internal
 * configuration, a vehicle MAC address classifier and a Bluetooth adapter. create only stores the
 * providers. get resolves all three and hands them to newInstance, which calls the constructor
 * directly. Nothing is cached, so each get call returns a new object.
 */
package com.talvario.sdk.internal.bluetooth;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.sdk.InternalConfiguration;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothDeviceTupleFactoryImpl_Factory implements Factory<BluetoothDeviceTupleFactoryImpl> {

    private final Provider<InternalConfiguration> configurationProvider;

    private final Provider<VehicleMacAddressClassifier> classifierProvider;

    private final Provider<BluetoothAdapter> adapterProvider;

    public BluetoothDeviceTupleFactoryImpl_Factory(Provider<InternalConfiguration> configurationProvider, Provider<VehicleMacAddressClassifier> classifierProvider, Provider<BluetoothAdapter> adapterProvider) {
        this.configurationProvider = configurationProvider;
        this.classifierProvider = classifierProvider;
        this.adapterProvider = adapterProvider;
    }

    public static BluetoothDeviceTupleFactoryImpl_Factory create(Provider<InternalConfiguration> configurationProvider, Provider<VehicleMacAddressClassifier> classifierProvider, Provider<BluetoothAdapter> adapterProvider) {
        return new BluetoothDeviceTupleFactoryImpl_Factory(configurationProvider, classifierProvider, adapterProvider);
    }

    /**
     * Lets callers build the object from values they already hold. It bypasses the providers, so
     * tests or other wiring can pass the arguments directly.
     */
    public static BluetoothDeviceTupleFactoryImpl newInstance(InternalConfiguration configuration, VehicleMacAddressClassifier classifier, BluetoothAdapter adapter) {
        return new BluetoothDeviceTupleFactoryImpl(configuration, classifier, adapter);
    }

    @Override
    public BluetoothDeviceTupleFactoryImpl get() {
        // Each provider is queried once per call, in the constructor's parameter order of
        // configuration, classifier, adapter.
        return newInstance(configurationProvider.get(), classifierProvider.get(), adapterProvider.get());
    }
}
