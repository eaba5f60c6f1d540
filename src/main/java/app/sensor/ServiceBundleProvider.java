package app.sensor;

import app.di2.Container;
import app.di2.DatabaseProvider;
import app.di2.Provider;

/**
 * Assembles a SpyingSensorFacade from eleven providers. Each get() resolves all of them and builds
 * a new facade.
 */
public final class ServiceBundleProvider implements Provider {
    public final DatabaseProvider componentProvider;
    public final DatabaseProvider payloadSinkProvider;
    public final DatabaseProvider sessionFactoryProvider;
    public final DatabaseProvider factory7Provider;
    public final DatabaseProvider flowFactoryProvider;
    public final DatabaseProvider sessionFactory11Provider;
    public final DatabaseProvider recorderFactoryProvider;
    public final DatabaseProvider detectorFactoryProvider;
    public final DatabaseProvider collectorFactoryProvider;
    public final DatabaseProvider stateMachineFactoryProvider;
    public final DatabaseProvider mapperProvider;

    /**
     * Nine of these arguments are Containers stored in DatabaseProvider fields. This compiles only
     * because Container is assignable to DatabaseProvider.
     */
    public ServiceBundleProvider(
        DatabaseProvider provider1, DatabaseProvider provider2, Container provider3,
        Container provider4, Container provider5, Container provider6,
        Container provider7, Container provider8, Container provider9,
        Container provider10, Container provider11) {
        this.componentProvider = provider1;
        this.payloadSinkProvider = provider2;
        this.sessionFactoryProvider = provider3;
        this.factory7Provider = provider4;
        this.flowFactoryProvider = provider5;
        this.sessionFactory11Provider = provider6;
        this.recorderFactoryProvider = provider7;
        this.detectorFactoryProvider = provider8;
        this.collectorFactoryProvider = provider9;
        this.stateMachineFactoryProvider = provider10;
        this.mapperProvider = provider11;
    }

    @Override
    public final Object get() {
        // Argument order must match the facade constructor. Each provider's result is cast to the
        // type at its position, so a swapped provider fails here with ClassCastException.
        return new SpyingSensorFacade(
            (ComponentProvider) this.componentProvider.get(),
            (PayloadSink) this.payloadSinkProvider.get(),
            (SessionFactory) this.sessionFactoryProvider.get(),
            (SensorFactory) this.factory7Provider.get(),
            (FlowFactory) this.flowFactoryProvider.get(),
            (SessionFactory11) this.sessionFactory11Provider.get(),
            (RecorderFactory4) this.recorderFactoryProvider.get(),
            (DetectorFactory2) this.detectorFactoryProvider.get(),
            (CollectorFactory) this.collectorFactoryProvider.get(),
            (StateMachineFactory) this.stateMachineFactoryProvider.get(),
            (Mapper) this.mapperProvider.get()
        );
    }
}
