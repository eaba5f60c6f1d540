/*
 * Dagger Factory that builds a new BtScanExtensionsImpl from the Context its provider returns,
 * querying the provider on each get.
 */
package com.talvario.sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class BtScanExtensionsImpl_Factory implements Factory<BtScanExtensionsImpl> {
    private final Provider<Context> contextProvider;

    public BtScanExtensionsImpl_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static BtScanExtensionsImpl_Factory create(Provider<Context> contextProvider) {
        return new BtScanExtensionsImpl_Factory(contextProvider);
    }

    /**
     * Lets callers pass a Context directly without going through the provider.
     */
    public static BtScanExtensionsImpl newInstance(Context context) {
        return new BtScanExtensionsImpl(context);
    }

    @Override
    public BtScanExtensionsImpl get() {
        return newInstance(contextProvider.get());
    }
}
