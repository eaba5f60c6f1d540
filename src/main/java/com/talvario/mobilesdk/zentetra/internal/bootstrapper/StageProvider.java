/*
 * Dagger factory that builds one of two bootstrapper stage objects, chosen by kind. The kind is
 * fixed by which constructor runs: the (Provider, javax Provider, Factory) form sets 1 and the
 * (javax Provider, Factory, Provider) form sets 0. The same three fields feed different roles in
 * each branch, so what each provider must supply depends on the kind.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.locationcheck.LocationCheckStageImpl;
import com.talvario.mobilesdk.zentetra.internal.locationprovider.LocationProviderObserver;

import diagnostics.DiagnosticEventSink;
import listener.ExperimentListener;
import time.TimeProvider;

// kind 0 builds the stage stack, kind 1 the location check stage.
public final class StageProvider implements Factory {
    /**
     * Set only by the constructors and never changed, so one instance always builds the same kind
     * of stage.
     */
    public final int kind;
    public final Provider locationProvider;
    public final javax.inject.Provider dependencyProvider;
    public final Factory timeProvider;

    /**
     * For kind 1, locationProvider must supply a LocationProviderObserver, dependencyProvider a
     * DiagnosticEventSink and timeProvider a TimeProvider.
     */
    public StageProvider(Provider locationProvider, javax.inject.Provider dependencyProvider, Factory timeProvider) {
        this.kind = 1;
        this.locationProvider = locationProvider;
        this.dependencyProvider = dependencyProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // In kind 0 the roles shift: dependencyProvider gives the ExperimentListener and
                // locationProvider the DiagnosticEventSink, while timeProvider still gives the
                // TimeProvider.
                ExperimentListener registry = (ExperimentListener) this.dependencyProvider.get();
                TimeProvider timeProvider = (TimeProvider) this.timeProvider.get();
                DiagnosticEventSink diagnosticSink = (DiagnosticEventSink) this.locationProvider.get();
                // A new StageStackImpl is made on every get; nothing is cached.
                StageStackImpl stageStackImpl = new StageStackImpl(registry, timeProvider, diagnosticSink);

                return stageStackImpl;
            // Every kind other than 0 lands here; kind 1 builds a new LocationCheckStageImpl on
            // every get.
            default:
                LocationProviderObserver provider = (LocationProviderObserver) this.locationProvider.get();
                DiagnosticEventSink observer = (DiagnosticEventSink) this.dependencyProvider.get();
                TimeProvider finder = (TimeProvider) this.timeProvider.get();
                LocationCheckStageImpl stageImpl = new LocationCheckStageImpl(provider, observer, finder);

                return stageImpl;
        }
    }

    /**
     * The swapped parameter order gives this overload a distinct signature, so a call such as
     * (javax Provider, Factory, Provider) selects kind 0.
     */
    public StageProvider(javax.inject.Provider dependencyProvider, Factory timeProvider, Provider locationProvider) {
        this.kind = 0;
        this.dependencyProvider = dependencyProvider;
        this.timeProvider = timeProvider;
        this.locationProvider = locationProvider;
    }
}
