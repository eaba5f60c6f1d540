/*
 * Obtains a DrareRiaStorage by fetching a facade from its provider and passing it through
 * DrareRiaModule.Companion.provideFilterEngineManager, with a null check on the result.
 */
package com.talvario.sdk.internal.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;


import drareria.DrareRiaFacade;
import drareria.DrareRiaStorage;

/**
 * Builds a DrareRiaStorage from a DrareRiaFacade through DrareRiaModule.Companion.
 * This class caches nothing.
 */
public final class DrareRiaModule_Companion_ProvideFilterEngineManagerFactory implements Provider<DrareRiaStorage>
{
    private final Provider<DrareRiaFacade> provider;
    
    public DrareRiaModule_Companion_ProvideFilterEngineManagerFactory(final Provider<DrareRiaFacade> engineProvider) {
        super();
        this.provider = engineProvider;
    }
    
    /**
     * Creating the factory only stores the provider; no facade is requested until get() runs.
     */
    public static DrareRiaModule_Companion_ProvideFilterEngineManagerFactory create(final Provider<DrareRiaFacade> engineProvider) {
        return new DrareRiaModule_Companion_ProvideFilterEngineManagerFactory(engineProvider);
    }
    
    /**
     * Static, so wiring code that already holds a facade can build the storage without a factory
     * instance.
     */
    public static DrareRiaStorage provideFilterEngineManager(final DrareRiaFacade drareRiaFacade) {
        final DrareRiaStorage storage = DrareRiaModule.Companion.provideFilterEngineManager(drareRiaFacade);
        // Throws NullPointerException when the module method returns null.
        Preconditions.checkNotNullFromProvides(storage);
        return storage;
    }
    
    @Override
    public DrareRiaStorage get() {
        // One facade lookup and one module call per invocation.
        return provideFilterEngineManager(this.provider.get());
    }
}
