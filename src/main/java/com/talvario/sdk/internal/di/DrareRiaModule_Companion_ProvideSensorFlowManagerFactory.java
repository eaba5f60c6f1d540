/*
 * Resolves a SuspendTask by passing the facade from its provider to DrareRiaModule.Companion and
 * checking the returned task for null.
 */
package com.talvario.sdk.internal.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;


import drareria.DrareRiaFacade;
import drareria.SuspendTask;

/**
 * Supplies a SuspendTask that DrareRiaModule.Companion derives from a DrareRiaFacade. The
 * only state is the facade provider.
 */
public final class DrareRiaModule_Companion_ProvideSensorFlowManagerFactory implements Provider<SuspendTask>
{
    private final Provider<DrareRiaFacade> provider;
    
    public DrareRiaModule_Companion_ProvideSensorFlowManagerFactory(final Provider<DrareRiaFacade> engineProvider) {
        super();
        this.provider = engineProvider;
    }
    
    /**
     * Stores the provider without calling it, so building the factory never triggers facade
     * creation.
     */
    public static DrareRiaModule_Companion_ProvideSensorFlowManagerFactory create(final Provider<DrareRiaFacade> engineProvider) {
        return new DrareRiaModule_Companion_ProvideSensorFlowManagerFactory(engineProvider);
    }
    
    public static SuspendTask provideSensorFlowManager(final DrareRiaFacade drareRiaFacade) {
        final SuspendTask flowManager = DrareRiaModule.Companion.provideSensorFlowManager(drareRiaFacade);
        // A null task from the module ends in NullPointerException here.
        Preconditions.checkNotNullFromProvides(flowManager);
        return flowManager;
    }
    
    @Override
    public SuspendTask get() {
        // Each call repeats the lookup and the module call; this method keeps no task between
        // calls.
        return provideSensorFlowManager(this.provider.get());
    }
}
