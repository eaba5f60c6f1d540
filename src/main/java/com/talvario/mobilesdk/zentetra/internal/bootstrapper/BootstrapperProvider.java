package com.talvario.mobilesdk.zentetra.internal.bootstrapper;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait.InitWaitStage;
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker;
import com.talvario.mobilesdk.zentetra.internal.wakeup.WakeupDiagnosticReporter;
import com.talvario.mobilesdk.zentetra.internal.wakeup.WakeupDiagnosticReporter_Factory;

import delivery.BadNewsDelivery;
import stagefactory.InitWaitStageFactory_Factory;
import tripsettings.InstantTripSettings;
import tripsettingsfactory.InstantTripSettings_Factory;

/**
 * Builds a new BootstrapperImpl on every get(), pulling each dependency from its provider at that
 * moment.
 */
public final class BootstrapperProvider implements Factory {
    public final InitWaitStageFactory_Factory initWaitStageProvider;
    public final Provider<BadNewsDelivery> stateProvider;
    public final StageProvider stageStackProvider;
    public final WakeupDiagnosticReporter_Factory wakeupProvider;
    public final InstantTripSettings_Factory settingsProvider;
    public final Provider<StateRunner> aggregatorProvider;
    public final dagger.internal.Provider geofenceTrackerProvider;

    public BootstrapperProvider(InitWaitStageFactory_Factory initWaitStageFactory, Provider state, StageProvider stageStack, WakeupDiagnosticReporter_Factory wakeup, InstantTripSettings_Factory settings, Provider aggregator, dagger.internal.Provider geofenceTracker) {
        this.initWaitStageProvider = initWaitStageFactory;
        this.stateProvider = state;
        this.stageStackProvider = stageStack;
        this.wakeupProvider = wakeup;
        this.settingsProvider = settings;
        this.aggregatorProvider = aggregator;
        this.geofenceTrackerProvider = geofenceTracker;
    }

    @Override
    public final Object get() {
        // The argument order must match the BootstrapperImpl constructor. stageStackProvider's
        // result is cast to StageRunner, so it must be a StageProvider whose get() yields one, or
        // this throws ClassCastException.
        return new BootstrapperImpl((InitWaitStage.Factory) this.initWaitStageProvider.get(), this.stateProvider.get(), (StageRunner) this.stageStackProvider.get(), (WakeupDiagnosticReporter) this.wakeupProvider.get(), (InstantTripSettings) this.settingsProvider.get(), this.aggregatorProvider.get(), (DirtyGeofenceTracker) this.geofenceTrackerProvider.get());
    }
}
