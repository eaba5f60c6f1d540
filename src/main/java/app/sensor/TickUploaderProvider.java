package app.sensor;

import drareria.DrareRiaEventSource;

import com.google.gson.Gson;

/**
 * Builds a new BatteryMonitor2 on every get(). Fields hold providers rather than instances, so
 * each dependency is resolved only at that point.
 */
public final class TickUploaderProvider implements app.di2.Provider {
    public final app.di2.DatabaseProvider enabledFlowSourceProvider;
    public final app.di2.DatabaseProvider dispatcherProvider;
    public final app.di2.Provider drareRiaEventSourceProvider;
    public final app.di2.Provider tickEngineProvider;
    public final app.di2.DatabaseProvider locationSourceProvider;
    public final app.di2.DatabaseProvider gsonProvider;
    public final app.di2.DatabaseProvider delayerProvider;
    public final app.di2.DatabaseProvider impactStateProvider;
    public final app.di2.DatabaseProvider loggerProvider;
    public final app.di2.DatabaseProvider recordingManagerProvider;

    /**
     * Narrower parameter types are stored in wider fields, and only get() is ever called on them.
     */
    public TickUploaderProvider(app.di2.DatabaseProvider enabledFlowSourceProvider, app.di2.DatabaseProvider dispatcherProvider, app.di2.Container drareRiaEventSourceProvider, app.di2.Container tickEngineProvider, app.di2.DatabaseProvider locationSourceProvider, app.di2.DatabaseProvider gsonProvider, ComponentFactory5 delayerProvider, app.di.RepositoryFactory impactStateProvider, app.di2.DatabaseProvider loggerProvider, app.di2.DatabaseProvider recordingManagerProvider) {
        this.enabledFlowSourceProvider = enabledFlowSourceProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.drareRiaEventSourceProvider = drareRiaEventSourceProvider;
        this.tickEngineProvider = tickEngineProvider;
        this.locationSourceProvider = locationSourceProvider;
        this.gsonProvider = gsonProvider;
        this.delayerProvider = delayerProvider;
        this.impactStateProvider = impactStateProvider;
        this.loggerProvider = loggerProvider;
        this.recordingManagerProvider = recordingManagerProvider;
    }

    @Override
    public final Object get() {
        // Dependencies are fetched in the argument order of BatteryMonitor2. Field names do not
        // match what they yield: dispatcherProvider gives a FlowSource, loggerProvider a
        // LogWriter, and recordingManagerProvider a DrareRiaStore.
        EnabledFlowSource enabledFlowSource = (EnabledFlowSource) this.enabledFlowSourceProvider.get();
        FlowSource flowSource = (FlowSource) this.dispatcherProvider.get();
        DrareRiaEventSource drareRiaEventSource = (DrareRiaEventSource) this.drareRiaEventSourceProvider.get();
        TickEngine tickEngine = (TickEngine) this.tickEngineProvider.get();
        LocationSource locationSource = (LocationSource) this.locationSourceProvider.get();
        Gson gson = (Gson) this.gsonProvider.get();
        Delayer delayer = (Delayer) this.delayerProvider.get();
        ImpactStateSource impactStateSource = (ImpactStateSource) this.impactStateProvider.get();
        LogWriter logWriter = (LogWriter) this.loggerProvider.get();
        DrareRiaStore drareRiaStore = (DrareRiaStore) this.recordingManagerProvider.get();
        return new BatteryMonitor2(enabledFlowSource, flowSource, drareRiaEventSource, tickEngine, locationSource, gson, delayer, impactStateSource, logWriter, drareRiaStore);
    }
}
