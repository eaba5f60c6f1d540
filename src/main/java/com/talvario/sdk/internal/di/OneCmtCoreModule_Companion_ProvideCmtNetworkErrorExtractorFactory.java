/*
 * Supplies a NetworkErrorExtractor derived from a CmtCoreHolder. get() resolves the holder and
 * delegates to the static provideCmtNetworkErrorExtractor, which wraps the
 * OneCmtCoreModule.Companion call with a null check. The static method can also be called directly
 * with an existing holder, skipping the provider.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.mobilesdk.core.internal.CmtCoreHolder;
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor;

public final class OneCmtCoreModule_Companion_ProvideCmtNetworkErrorExtractorFactory implements Factory<NetworkErrorExtractor> {
    private final Provider provider;

    public OneCmtCoreModule_Companion_ProvideCmtNetworkErrorExtractorFactory(Provider<CmtCoreHolder> cmtCoreHolderProvider) {
        this.provider = cmtCoreHolderProvider;
    }

    @Override
    public NetworkErrorExtractor get() {
        return provideCmtNetworkErrorExtractor((CmtCoreHolder) this.provider.get());
    }

    /**
     * Equivalent to the constructor; create() makes a new factory on every call.
     */
    public static OneCmtCoreModule_Companion_ProvideCmtNetworkErrorExtractorFactory create(Provider<CmtCoreHolder> cmtCoreHolderProvider) {
        return new OneCmtCoreModule_Companion_ProvideCmtNetworkErrorExtractorFactory(cmtCoreHolderProvider);
    }

    public static NetworkErrorExtractor provideCmtNetworkErrorExtractor(CmtCoreHolder cmtCore) {
        NetworkErrorExtractor provideCmtNetworkErrorExtractor = OneCmtCoreModule.Companion.provideCmtNetworkErrorExtractor(cmtCore);
        // Rejects a null result with NullPointerException.
        Preconditions.checkNotNullFromProvides(provideCmtNetworkErrorExtractor);
        return provideCmtNetworkErrorExtractor;
    }
}
