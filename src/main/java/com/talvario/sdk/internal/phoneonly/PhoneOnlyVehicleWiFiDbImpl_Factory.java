/*
 * Builds PhoneOnlyVehicleWiFiDbImpl objects for Dagger from a Context provider. The factory keeps
 * the provider, not the Context, so each get() asks the provider again and passes the result to
 * newInstance, which calls the constructor directly.
 */
package com.talvario.sdk.internal.phoneonly;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

public final class PhoneOnlyVehicleWiFiDbImpl_Factory implements Factory<PhoneOnlyVehicleWiFiDbImpl> {
    private final Provider<Context> contextProvider;

    public PhoneOnlyVehicleWiFiDbImpl_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PhoneOnlyVehicleWiFiDbImpl get() {
        return newInstance( contextProvider.get());
    }

    public static PhoneOnlyVehicleWiFiDbImpl_Factory create(Provider<Context> contextProvider) {
        return new PhoneOnlyVehicleWiFiDbImpl_Factory(contextProvider);
    }

    public static PhoneOnlyVehicleWiFiDbImpl newInstance(Context context) {
        return new PhoneOnlyVehicleWiFiDbImpl(context);
    }
}
