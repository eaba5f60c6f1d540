/*
 * Builds a new SpyingSensorFacade on each get() call from eleven stored providers, calling each in
 * field order and casting its result to the type the facade expects at that position. The first
 * two fields accept any dagger Provider. The other nine come from InstanceFactory arguments, which
 * hand back the one instance they were made with, so those parts repeat across calls while the
 * first two depend on their providers.
 */
package app.sensor;



import javax.inject.Provider;

public final class ServiceBundleProvider implements dagger.internal.Provider {
    public final dagger.internal.Provider componentProvider;
    public final dagger.internal.Provider payloadSinkProvider;
    public final dagger.internal.Provider sessionFactoryProvider;
    public final dagger.internal.Provider factory7Provider;
    public final dagger.internal.Provider flowFactoryProvider;
    public final dagger.internal.Provider triggerSensorSpyFactoryProvider;
    public final dagger.internal.Provider recorderFactoryProvider;
    public final dagger.internal.Provider detectorFactoryProvider;
    public final dagger.internal.Provider collectorFactoryProvider;
    public final dagger.internal.Provider stateMachineFactoryProvider;
    public final dagger.internal.Provider mapperProvider;

    /**
     * Nine of these arguments are Containers stored in dagger.internal.Provider fields. This compiles only
     * because dagger.internal.InstanceFactory is assignable to dagger.internal.Provider.
     */
    public ServiceBundleProvider(
        dagger.internal.Provider provider1, dagger.internal.Provider provider2, dagger.internal.InstanceFactory provider3,
        dagger.internal.InstanceFactory provider4, dagger.internal.InstanceFactory provider5, dagger.internal.InstanceFactory provider6,
        dagger.internal.InstanceFactory provider7, dagger.internal.InstanceFactory provider8, dagger.internal.InstanceFactory provider9,
        dagger.internal.InstanceFactory provider10, dagger.internal.InstanceFactory provider11) {
        // Each parameter lands in the field of the same position. Several field names differ from
        // what get() casts them to, so the casts, not the names, define what each argument must
        // supply.
        this.componentProvider = provider1;
        this.payloadSinkProvider = provider2;
        this.sessionFactoryProvider = provider3;
        this.factory7Provider = provider4;
        this.flowFactoryProvider = provider5;
        this.triggerSensorSpyFactoryProvider = provider6;
        this.recorderFactoryProvider = provider7;
        this.detectorFactoryProvider = provider8;
        this.collectorFactoryProvider = provider9;
        this.stateMachineFactoryProvider = provider10;
        this.mapperProvider = provider11;
    }

    @Override
    public final Object get() {
        // For example, factory7Provider must yield a LocationManagerSpyFactory,
        // recorderFactoryProvider a GeofenceClientSpyFactory and detectorFactoryProvider a
        // PhoneSpyFactory. A mismatch throws ClassCastException here on the first call.
        return new SpyingSensorFacade(
            (ComponentProvider) this.componentProvider.get(),
            (PayloadSink) this.payloadSinkProvider.get(),
            (SessionFactory) this.sessionFactoryProvider.get(),
            (LocationManagerSpyFactory) this.factory7Provider.get(),
            (FlowFactory) this.flowFactoryProvider.get(),
            (TriggerSensorSpyFactory) this.triggerSensorSpyFactoryProvider.get(),
            (GeofenceClientSpyFactory) this.recorderFactoryProvider.get(),
            (PhoneSpyFactory) this.detectorFactoryProvider.get(),
            (CollectorFactory) this.collectorFactoryProvider.get(),
            (StateMachineFactory) this.stateMachineFactoryProvider.get(),
            (Mapper) this.mapperProvider.get()
        );
    }
}
