/*
 * A dagger.internal.Factory for the companion's unscoped scan-state provider. Both get and the
 * static method call SdkModule.Companion and null-check the result each time, with no caching
 * between calls.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.talvario.sdk.btpersistentscan.BtPersistentScanState;

/**
 * Supplies the process's BtPersistentScanState. Each get() calls the module again.
 */
public final class SdkModule_Companion_ProvideBtPersistentScanStateFactory implements Factory<BtPersistentScanState> {
    public SdkModule_Companion_ProvideBtPersistentScanStateFactory() {
    }

    @Override
    public BtPersistentScanState get() {
        return provideBtPersistentScanState();
    }

    public static SdkModule_Companion_ProvideBtPersistentScanStateFactory create() {
        return new SdkModule_Companion_ProvideBtPersistentScanStateFactory();
    }

    /**
     * A null state is rejected with NullPointerException.
     */
    public static BtPersistentScanState provideBtPersistentScanState() {
        BtPersistentScanState state = SdkModule.Companion.provideBtPersistentScanState();
        // A null from the Kotlin provider stops here at provision time and never reaches an
        // injection site.
        Preconditions.checkNotNullFromProvides(state);
        return state;
    }
}
