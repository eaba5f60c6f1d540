/*
 * Dagger factory that builds a new BootstrapperImpl on every get, pulling one value from each of
 * its seven providers and casting the untyped ones to the constructor's parameter types. No
 * instance is cached here, so whether the bootstrapper or its parts are shared depends on the
 * providers passed in.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait.InitWaitStageFactory;
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker;
import com.talvario.mobilesdk.zentetra.internal.wakeup.WakeupDiagnosticReporter;

import delivery.BadNewsDelivery;
import diagnostics.Task;

public final class BootstrapperProvider implements Factory {
    public final dagger.internal.Provider initWaitStageProvider;
    public final Provider<BadNewsDelivery> stateProvider;
    /**
     * Held as a StageProvider, yet its product is cast to StageRunner in get, so the instance
     * passed in must build a StageRunner or get fails with ClassCastException.
     */
    public final StageProvider stageStackProvider;
    public final dagger.internal.Provider wakeupProvider;
    /**
     * The value from this provider is passed to BootstrapperImpl as its Task argument.
     */
    public final dagger.internal.Provider settingsProvider;
    public final Provider<BootstrapperReporter> aggregatorProvider;
    public final dagger.internal.Provider geofenceTrackerProvider;

    /**
     * Parameters are stored unchecked; a null provider fails only at the first get.
     */
    public BootstrapperProvider(dagger.internal.Provider initWaitStageFactory, Provider state, StageProvider stageStack, dagger.internal.Provider wakeup, dagger.internal.Provider settings, Provider aggregator, dagger.internal.Provider geofenceTracker) {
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
        // Argument order must match the BootstrapperImpl constructor: init-wait factory, state,
        // stage runner, wakeup reporter, task, reporter, geofence tracker. Each provider's get
        // runs once per call here.
        return new BootstrapperImpl((InitWaitStageFactory.Provider) this.initWaitStageProvider.get(), this.stateProvider.get(), (StageRunner) this.stageStackProvider.get(), (WakeupDiagnosticReporter) this.wakeupProvider.get(), (Task) this.settingsProvider.get(), this.aggregatorProvider.get(), (DirtyGeofenceTracker) this.geofenceTrackerProvider.get());
    }
}
