/*
 * Delegates to DrareRiaModule.Companion to turn the facade from its provider into a
 * DiagnosticsSink, failing fast when the module yields null.
 */
package com.talvario.sdk.internal.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;


import drareria.DiagnosticsSink;
import drareria.DrareRiaFacade;

/**
 * Builds a DiagnosticsSink from a DrareRiaFacade through DrareRiaModule.Companion. This
 * class caches nothing.
 */
public final class DrareRiaModule_Companion_ProvideExternalDiagnosticsSinkFactory implements Provider<DiagnosticsSink>
{
    /**
     * The sole dependency; get() asks it for a facade each time it is called.
     */
    private final Provider<DrareRiaFacade> provider;
    
    public DrareRiaModule_Companion_ProvideExternalDiagnosticsSinkFactory(final Provider<DrareRiaFacade> engineProvider) {
        super();
        this.provider = engineProvider;
    }
    
    public static DrareRiaModule_Companion_ProvideExternalDiagnosticsSinkFactory create(final Provider<DrareRiaFacade> engineProvider) {
        return new DrareRiaModule_Companion_ProvideExternalDiagnosticsSinkFactory(engineProvider);
    }
    
    public static DiagnosticsSink provideExternalDiagnosticsSink(final DrareRiaFacade drareRiaFacade) {
        final DiagnosticsSink sink = DrareRiaModule.Companion.provideExternalDiagnosticsSink(drareRiaFacade);
        // NullPointerException on a null sink keeps null out of every injection site.
        Preconditions.checkNotNullFromProvides(sink);
        return sink;
    }
    
    @Override
    public DiagnosticsSink get() {
        // No argument check happens here; whatever facade the provider returns is passed straight
        // to the module method.
        return provideExternalDiagnosticsSink(this.provider.get());
    }
}
