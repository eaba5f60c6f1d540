package com.talvario.sdk;

import android.content.Context;

/**
 * Each get() creates a new BtScanExtensionsImpl with the Context its supplier returns; nothing is
 * cached in this class.
 */
public final class BtScanExtensionsImpl_Factory implements D9.c_2<BtScanExtensionsImpl> {
    private final R9.a_2<Context> contextProvider;

    public BtScanExtensionsImpl_Factory(R9.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static BtScanExtensionsImpl_Factory create(R9.a_2<Context> contextProvider) {
        return new BtScanExtensionsImpl_Factory(contextProvider);
    }

    public static BtScanExtensionsImpl newInstance(Context context) {
        return new BtScanExtensionsImpl(context);
    }

    @Override
    public BtScanExtensionsImpl get() {
        return newInstance((Context) contextProvider.get());
    }
}
