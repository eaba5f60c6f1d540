/*
 * Chooses the BtScanBootstrapper to inject, leaving the choice to
 * SdkModule.Companion.getBtScanBootstrapper based on an InternalConfiguration. The configuration
 * is resolved eagerly on each get(). The BtScan8Bootstrapper and LegacyBtScanBootstrapperFactory
 * providers are passed through unresolved, so this class builds neither candidate and the module
 * method decides which one gets built.
 */
package com.talvario.sdk.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.talvario.sdk.BtScan8Bootstrapper;
import com.talvario.sdk.BtScanBootstrapper;
import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.LegacyBtScanBootstrapperFactory;

public final class SdkModule_Companion_GetBtScanBootstrapperFactory implements Factory<BtScanBootstrapper> {
    private final Provider btScan8Provider;
    private final Provider configurationProvider;
    private final Provider legacyFactoryProvider;

    public SdkModule_Companion_GetBtScanBootstrapperFactory(Provider<InternalConfiguration> configurationProvider, Provider<BtScan8Bootstrapper> btScan8Provider, Provider<LegacyBtScanBootstrapperFactory> legacyFactoryProvider) {
        this.configurationProvider = configurationProvider;
        this.btScan8Provider = btScan8Provider;
        this.legacyFactoryProvider = legacyFactoryProvider;
    }

    @Override
    public BtScanBootstrapper get() {
        // Only the configuration is obtained here; handing over the two Providers themselves
        // defers their construction to the module method.
        return getBtScanBootstrapper((InternalConfiguration) this.configurationProvider.get(), this.btScan8Provider, this.legacyFactoryProvider);
    }

    public static SdkModule_Companion_GetBtScanBootstrapperFactory create(Provider<InternalConfiguration> configurationProvider, Provider<BtScan8Bootstrapper> btScan8Provider, Provider<LegacyBtScanBootstrapperFactory> legacyFactoryProvider) {
        return new SdkModule_Companion_GetBtScanBootstrapperFactory(configurationProvider, btScan8Provider, legacyFactoryProvider);
    }

    /**
     * Static form for callers that already have the configuration; it takes Providers, not
     * instances, for the two candidates.
     */
    public static BtScanBootstrapper getBtScanBootstrapper(InternalConfiguration configuration, Provider<BtScan8Bootstrapper> btScan8Provider, Provider<LegacyBtScanBootstrapperFactory> legacyFactoryProvider) {
        BtScanBootstrapper btScanBootstrapper = SdkModule.Companion.getBtScanBootstrapper(configuration, btScan8Provider, legacyFactoryProvider);
        // The chosen bootstrapper must be non-null; a null result throws NullPointerException.
        Preconditions.checkNotNullFromProvides(btScanBootstrapper);
        return btScanBootstrapper;
    }
}
