/*
 * Resolves a CrashPredictionSource on demand: get() pulls a facade from the stored provider and
 * hands it to the static provide method, which delegates to DrareRiaModule.Companion and rejects a
 * null result.
 */
package com.talvario.sdk.internal.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;


import drareria.CrashPredictionSource;
import drareria.DrareRiaFacade;

/**
 * Supplies a CrashPredictionSource that DrareRiaModule.Companion derives from a
 * DrareRiaFacade. The only state is the facade provider.
 */
public final class DrareRiaModule_Companion_ProvideDrareRiaDrareRiaCrashManagerFactory implements Provider<CrashPredictionSource>
{
    /**
     * Queried once per get() call, so whether successive results share one facade is decided by
     * this provider, not by this class.
     */
    private final Provider<DrareRiaFacade> provider;
    
    public DrareRiaModule_Companion_ProvideDrareRiaDrareRiaCrashManagerFactory(final Provider<DrareRiaFacade> engineProvider) {
        super();
        this.provider = engineProvider;
    }
    
    public static DrareRiaModule_Companion_ProvideDrareRiaDrareRiaCrashManagerFactory create(final Provider<DrareRiaFacade> engineProvider) {
        return new DrareRiaModule_Companion_ProvideDrareRiaDrareRiaCrashManagerFactory(engineProvider);
    }
    
    public static CrashPredictionSource provideDrareRiaDrareRiaCrashManager(final DrareRiaFacade drareRiaFacade) {
        final CrashPredictionSource crashManager = DrareRiaModule.Companion.provideDrareRiaDrareRiaCrashManager(drareRiaFacade);
        // Throws NullPointerException when the module method returns null, so callers never
        // receive a null source.
        Preconditions.checkNotNullFromProvides(crashManager);
        return crashManager;
    }
    
    @Override
    public CrashPredictionSource get() {
        return provideDrareRiaDrareRiaCrashManager(this.provider.get());
    }
}
