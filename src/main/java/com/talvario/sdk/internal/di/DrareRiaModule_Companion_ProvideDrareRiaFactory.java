/*
 * Produces a DrareRiaFacade by pulling a DrareRiaFactory and a DrareRiaConfigFactory from their
 * providers in get() and passing both to the static provideDrareRia, which defers to
 * DrareRiaModule.Companion and checks the result for null. The facade type it returns is the input
 * that every other module factory in this package consumes.
 */
package com.talvario.sdk.internal.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;


import drareria.DrareRiaFacade;

import com.talvario.sdk.internal.onecmt.DrareRiaConfigFactory;
import com.talvario.sdk.internal.onecmt.DrareRiaFactory;

/**
 * Builds the DrareRiaFacade from a DrareRiaFactory and a DrareRiaConfigFactory through
 * DrareRiaModule.Companion. This class keeps only the two providers.
 */
public final class DrareRiaModule_Companion_ProvideDrareRiaFactory implements Provider<DrareRiaFacade>
{
    private final Provider<DrareRiaConfigFactory> configFactoryProvider;
    private final Provider<DrareRiaFactory> factoryProvider;
    
    public DrareRiaModule_Companion_ProvideDrareRiaFactory(final Provider<DrareRiaFactory> factoryProvider, final Provider<DrareRiaConfigFactory> configFactoryProvider) {
        super();
        this.factoryProvider = factoryProvider;
        this.configFactoryProvider = configFactoryProvider;
    }
    
    public static DrareRiaModule_Companion_ProvideDrareRiaFactory create(final Provider<DrareRiaFactory> factoryProvider, final Provider<DrareRiaConfigFactory> configFactoryProvider) {
        return new DrareRiaModule_Companion_ProvideDrareRiaFactory(factoryProvider, configFactoryProvider);
    }
    
    public static DrareRiaFacade provideDrareRia(final DrareRiaFactory drareRiaFactory, final DrareRiaConfigFactory drareRiaConfigFactory) {
        final DrareRiaFacade engine = DrareRiaModule.Companion.provideDrareRia(drareRiaFactory, drareRiaConfigFactory);
        // A null from the module method raises NullPointerException here instead of reaching
        // dependents.
        Preconditions.checkNotNullFromProvides(engine);
        return engine;
    }
    
    @Override
    public DrareRiaFacade get() {
        // Java evaluates arguments left to right, so the factory is obtained before the config
        // factory, and both are fetched anew on every call.
        return provideDrareRia(this.factoryProvider.get(), this.configFactoryProvider.get());
    }
}
