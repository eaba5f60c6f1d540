/*
 * Each get() fetches a facade from the stored provider and turns it into a SensorDataListener via
 * DrareRiaModule.Companion, with a null check on the way out.
 */
package com.talvario.sdk.internal.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;


import drareria.SensorDataListener;
import drareria.DrareRiaFacade;

/**
 * Supplies a SensorDataListener that DrareRiaModule.Companion derives from a
 * DrareRiaFacade. The only state is the facade provider.
 */
public final class DrareRiaModule_Companion_ProvideDrareRiaManualStateManagerFactory implements Provider<SensorDataListener>
{
    /**
     * Read on every get(); nothing here holds the facade or the listener between calls.
     */
    private final Provider<DrareRiaFacade> provider;
    
    public DrareRiaModule_Companion_ProvideDrareRiaManualStateManagerFactory(final Provider<DrareRiaFacade> engineProvider) {
        super();
        this.provider = engineProvider;
    }
    
    public static DrareRiaModule_Companion_ProvideDrareRiaManualStateManagerFactory create(final Provider<DrareRiaFacade> engineProvider) {
        return new DrareRiaModule_Companion_ProvideDrareRiaManualStateManagerFactory(engineProvider);
    }
    
    public static SensorDataListener provideDrareRiaManualStateManager(final DrareRiaFacade drareRiaFacade) {
        final SensorDataListener manager = DrareRiaModule.Companion.provideDrareRiaManualStateManager(drareRiaFacade);
        // A null returned by the module method stops here with NullPointerException.
        Preconditions.checkNotNullFromProvides(manager);
        return manager;
    }
    
    @Override
    public SensorDataListener get() {
        // Passing the provider's current facade means the listener is built from whatever instance
        // that provider hands out at call time.
        return provideDrareRiaManualStateManager(this.provider.get());
    }
}
