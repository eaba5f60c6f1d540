/*
 * On each get(), takes a facade from the stored provider and has DrareRiaModule.Companion derive a
 * DrareRiaLifecycle from it, rejecting a null result.
 */
package com.talvario.sdk.internal.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;


import drareria.DrareRiaFacade;
import drareria.DrareRiaLifecycle;

/**
 * Supplies a DrareRiaLifecycle that DrareRiaModule.Companion derives from a
 * DrareRiaFacade. The only state is the facade provider.
 */
public final class DrareRiaModule_Companion_ProvideDrareRiaTickFileUploadManagerFactory implements Provider<DrareRiaLifecycle>
{
    private final Provider<DrareRiaFacade> provider;
    
    public DrareRiaModule_Companion_ProvideDrareRiaTickFileUploadManagerFactory(final Provider<DrareRiaFacade> engineProvider) {
        super();
        this.provider = engineProvider;
    }
    
    /**
     * Returns a fresh factory; two factories built from the same facade provider behave alike
     * because neither keeps state beyond it.
     */
    public static DrareRiaModule_Companion_ProvideDrareRiaTickFileUploadManagerFactory create(final Provider<DrareRiaFacade> engineProvider) {
        return new DrareRiaModule_Companion_ProvideDrareRiaTickFileUploadManagerFactory(engineProvider);
    }
    
    public static DrareRiaLifecycle provideDrareRiaTickFileUploadManager(final DrareRiaFacade drareRiaFacade) {
        final DrareRiaLifecycle uploadManager = DrareRiaModule.Companion.provideDrareRiaTickFileUploadManager(drareRiaFacade);
        // Throws NullPointerException if the module returns null, so dependents never see a
        // missing lifecycle.
        Preconditions.checkNotNullFromProvides(uploadManager);
        return uploadManager;
    }
    
    @Override
    public DrareRiaLifecycle get() {
        // Example: two get() calls make two provider lookups and two module calls.
        return provideDrareRiaTickFileUploadManager(this.provider.get());
    }
}
