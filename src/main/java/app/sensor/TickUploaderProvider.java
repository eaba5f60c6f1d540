/*
 * Dagger provider that gathers ten dependencies and passes their resolved values into
 * ImpactManager. The constructor accepts some narrower factory types, but the fields store them
 * under general Provider interfaces. get() therefore casts each result back to the type
 * ImpactManager needs, and a provider wired to the wrong slot fails with ClassCastException on the
 * first get().
 */
package app.sensor;

import drareria.DrareRiaEventSource;

import com.google.gson.Gson;

/**
 * Builds a new ImpactManager on every get(). Fields hold providers rather than instances, so
 * each dependency is resolved only at that point.
 */
public final class TickUploaderProvider implements dagger.internal.Provider {
    public final dagger.internal.Provider enabledFlowSourceProvider;
    public final dagger.internal.Provider dispatcherProvider;
    /**
     * These two fields are typed as javax.inject.Provider, but the constructor fills them only
     * with dagger.internal.InstanceFactory objects, which return the instance they were created
     * with.
     */
    public final javax.inject.Provider drareRiaEventSourceProvider;
    public final javax.inject.Provider tickEngineProvider;
    public final dagger.internal.Provider locationSourceProvider;
    public final dagger.internal.Provider gsonProvider;
    /**
     * The constructor receives a ComponentFactory5 for delayerProvider and a
     * binding.BindingQuadFactory for impactStateProvider. Both assignments compile only because
     * those types are dagger.internal.Provider.
     */
    public final dagger.internal.Provider delayerProvider;
    public final dagger.internal.Provider impactStateProvider;
    public final dagger.internal.Provider loggerProvider;
    public final dagger.internal.Provider recordingManagerProvider;

    /**
     * Arguments are stored unchanged and never checked for null. A null provider surfaces only as
     * a NullPointerException inside get().
     */
    public TickUploaderProvider(dagger.internal.Provider enabledFlowSourceProvider, dagger.internal.Provider dispatcherProvider, dagger.internal.InstanceFactory drareRiaEventSourceProvider, dagger.internal.InstanceFactory tickEngineProvider, dagger.internal.Provider locationSourceProvider, dagger.internal.Provider gsonProvider, ComponentFactory5 delayerProvider, binding.BindingQuadFactory impactStateProvider, dagger.internal.Provider loggerProvider, dagger.internal.Provider recordingManagerProvider) {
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
        // Dependencies are fetched in the argument order of ImpactManager. Field names do not
        // match what they yield: dispatcherProvider gives a FlowSource, loggerProvider a
        // LogWriter, and recordingManagerProvider a DrareRiaStore.
        EnabledFlowSource enabledFlowSource = (EnabledFlowSource) this.enabledFlowSourceProvider.get();
        FlowSource flowSource = (FlowSource) this.dispatcherProvider.get();
        // Values are resolved one at a time in this order, so if one provider throws, the
        // providers before it have already run.
        DrareRiaEventSource drareRiaEventSource = (DrareRiaEventSource) this.drareRiaEventSourceProvider.get();
        TickEngine tickEngine = (TickEngine) this.tickEngineProvider.get();
        LocationSource locationSource = (LocationSource) this.locationSourceProvider.get();
        Gson gson = (Gson) this.gsonProvider.get();
        Delayer delayer = (Delayer) this.delayerProvider.get();
        ImpactStateSource impactStateSource = (ImpactStateSource) this.impactStateProvider.get();
        StateLogger logWriter = (StateLogger) this.loggerProvider.get();
        DrareRiaStore drareRiaStore = (DrareRiaStore) this.recordingManagerProvider.get();
        // ImpactManager receives resolved objects, so unlike SensorHubProvider it cannot defer the
        // creation of any of them.
        return new ImpactManager(enabledFlowSource, flowSource, drareRiaEventSource, tickEngine, locationSource, gson, delayer, impactStateSource, logWriter, drareRiaStore);
    }
}
