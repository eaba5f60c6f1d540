/*
 * Yields a DrareRiaStatus on each get() by fetching a facade from its provider and passing it to
 * the static provider method, which asks DrareRiaModule.Companion and fails on a null result.
 */
package com.talvario.sdk.internal.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;


import drareria.DrareRiaFacade;
import drareria.DrareRiaStatus;

/**
 * Supplies a DrareRiaStatus that DrareRiaModule.Companion derives from a
 * DrareRiaFacade. The only state is the facade provider.
 */
public final class DrareRiaModule_Companion_ProvideDrareRiaJalsaVioDetectorFactory implements Provider<DrareRiaStatus>
{
    private final Provider<DrareRiaFacade> provider;
    
    public DrareRiaModule_Companion_ProvideDrareRiaJalsaVioDetectorFactory(final Provider<DrareRiaFacade> engineProvider) {
        super();
        this.provider = engineProvider;
    }
    
    /**
     * Static entry point for wiring code; the static provideDrareRiaJalsaVioDetector below can
     * also be called directly when a facade is already at hand.
     */
    public static DrareRiaModule_Companion_ProvideDrareRiaJalsaVioDetectorFactory create(final Provider<DrareRiaFacade> engineProvider) {
        return new DrareRiaModule_Companion_ProvideDrareRiaJalsaVioDetectorFactory(engineProvider);
    }
    
    public static DrareRiaStatus provideDrareRiaJalsaVioDetector(final DrareRiaFacade drareRiaFacade) {
        final DrareRiaStatus detector = DrareRiaModule.Companion.provideDrareRiaJalsaVioDetector(drareRiaFacade);
        // Raises NullPointerException if the module returns null.
        Preconditions.checkNotNullFromProvides(detector);
        return detector;
    }
    
    @Override
    public DrareRiaStatus get() {
        return provideDrareRiaJalsaVioDetector(this.provider.get());
    }
}
