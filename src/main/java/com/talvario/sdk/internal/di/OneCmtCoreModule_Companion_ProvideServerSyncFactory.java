/*
 * Supplies a LongFlowProvider obtained from a CmtCoreHolder through
 * OneCmtCoreModule.Companion.provideServerSync. get() resolves the holder and calls the static
 * provideServerSync, which null-checks the module's result; create() and the constructor are
 * interchangeable ways to build the factory.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.internal.CmtCoreHolder;
import com.talvario.mobilesdk.core.internal.LongFlowProvider;

public final class OneCmtCoreModule_Companion_ProvideServerSyncFactory implements Factory<LongFlowProvider> {
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideServerSyncFactory(Provider<CmtCoreHolder> cmtCoreHolderProvider) {
        this.provider = cmtCoreHolderProvider;
    }

    @Override
    public LongFlowProvider get() {
        return provideServerSync((CmtCoreHolder) this.provider.get());
    }

    public static OneCmtCoreModule_Companion_ProvideServerSyncFactory create(Provider<CmtCoreHolder> cmtCoreHolderProvider) {
        return new OneCmtCoreModule_Companion_ProvideServerSyncFactory(cmtCoreHolderProvider);
    }

    public static LongFlowProvider provideServerSync(CmtCoreHolder cmtCore) {
        LongFlowProvider provideServerSync = OneCmtCoreModule.Companion.provideServerSync(cmtCore);
        // A null from the module method ends here in NullPointerException, so consumers can rely
        // on a non-null LongFlowProvider.
        Preconditions.checkNotNullFromProvides(provideServerSync);
        return provideServerSync;
    }
}
