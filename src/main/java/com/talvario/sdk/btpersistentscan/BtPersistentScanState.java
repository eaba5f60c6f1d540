package com.talvario.sdk.btpersistentscan;

import com.talvario.sdk.InternalConfiguration;

/**
 * Whether the persistent Bluetooth tag scan is in use: it is when the SDK configuration turns it
 * on. One shared instance. Written from its callers.
 */
public class BtPersistentScanState {
    private static final BtPersistentScanState INSTANCE = new BtPersistentScanState();

    public static BtPersistentScanState get() {
        return INSTANCE;
    }

    public boolean isBtPersistentScanEnabled() {
        return InternalConfiguration.get().isBtPersistentScanEnabled();
    }
}
