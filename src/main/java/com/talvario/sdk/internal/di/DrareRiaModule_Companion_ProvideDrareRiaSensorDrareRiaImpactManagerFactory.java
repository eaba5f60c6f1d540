/*
 * Turns a DrareRiaFacade into a DrareRiaImpactManager: get() obtains the facade from its provider,
 * and the static provide method hands it to DrareRiaModule.Companion and refuses null. The static
 * method needs no factory instance, so callers that already hold a facade can use it directly.
 */
package com.talvario.sdk.internal.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;


import drareria.DrareRiaFacade;
import drareria.DrareRiaImpactManager;

/**
 * Supplies a DrareRiaImpactManager that DrareRiaModule.Companion derives from a
 * DrareRiaFacade. The only state is the facade provider.
 */
public final class DrareRiaModule_Companion_ProvideDrareRiaSensorDrareRiaImpactManagerFactory implements Provider<DrareRiaImpactManager>
{
    private final Provider<DrareRiaFacade> provider;
    
    public DrareRiaModule_Companion_ProvideDrareRiaSensorDrareRiaImpactManagerFactory(final Provider<DrareRiaFacade> engineProvider) {
        super();
        this.provider = engineProvider;
    }
    
    public static DrareRiaModule_Companion_ProvideDrareRiaSensorDrareRiaImpactManagerFactory create(final Provider<DrareRiaFacade> engineProvider) {
        return new DrareRiaModule_Companion_ProvideDrareRiaSensorDrareRiaImpactManagerFactory(engineProvider);
    }
    
    public static DrareRiaImpactManager provideDrareRiaSensorDrareRiaImpactManager(final DrareRiaFacade drareRiaFacade) {
        final DrareRiaImpactManager impactManager = DrareRiaModule.Companion.provideDrareRiaSensorDrareRiaImpactManager(drareRiaFacade);
        // Throws NullPointerException on a null manager, so a module method that fails to produce
        // one is caught at injection time rather than at first use.
        Preconditions.checkNotNullFromProvides(impactManager);
        return impactManager;
    }
    
    @Override
    public DrareRiaImpactManager get() {
        return provideDrareRiaSensorDrareRiaImpactManager(this.provider.get());
    }
}
