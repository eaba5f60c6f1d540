/*
 * Implements Dagger's internal Provider by building a SensorHub from twenty-six dependency
 * providers plus two factories. The constructor only stores them, and get() hands the providers
 * themselves to SensorHub. Each get() call creates a fresh SensorHub rather than returning a
 * cached one.
 */
package app.sensor;

public final class SensorHubProvider implements dagger.internal.Provider {
    /**
     * The field number is the only link between a field and the SensorHub parameter it feeds:
     * provider1 feeds the first argument, and so on up to provider26.
     */
    public final dagger.internal.Provider provider1;
    public final dagger.internal.Provider provider2;
    public final dagger.internal.Provider provider3;
    public final dagger.internal.Provider provider4;
    public final dagger.internal.Provider provider5;
    public final dagger.internal.Provider provider6;
    public final dagger.internal.Provider provider7;
    public final dagger.internal.Provider provider8;
    public final dagger.internal.Provider provider9;
    public final dagger.internal.Provider provider10;
    public final dagger.internal.Provider provider11;
    public final dagger.internal.Provider provider12;
    public final dagger.internal.Provider provider13;
    public final dagger.internal.Provider provider14;
    public final dagger.internal.Provider provider15;
    public final dagger.internal.Provider provider16;
    public final dagger.internal.Provider provider17;
    public final dagger.internal.Provider provider18;
    public final dagger.internal.Provider provider19;
    public final dagger.internal.Provider provider20;
    public final dagger.internal.Provider provider21;
    public final dagger.internal.Provider provider22;
    public final dagger.internal.Provider provider23;
    public final dagger.internal.Provider provider24;
    public final dagger.internal.Provider provider25;
    public final dagger.internal.Provider provider26;
    /**
     * Holds the MergingFactory passed in, which goes into SensorHub's 27th argument. The
     * assignment compiles only because that type is a dagger.internal.Provider.
     */
    public final dagger.internal.Provider componentFactory6;
    /**
     * Holds the ServiceFactory2 passed in, which goes into SensorHub's 28th and last argument.
     */
    public final dagger.internal.Provider serviceFactory2;

    /**
     * Parameter order matches SensorHub's argument order, with the two factory parameters last.
     * The factories are stored as plain dagger.internal.Provider fields, so their specific types are not
     * visible after construction. Since most parameters share one type, swapping two of them still
     * compiles but wires the wrong dependency.
     */
    public SensorHubProvider(dagger.internal.Provider provider1, dagger.internal.Provider provider2, dagger.internal.Provider provider3, dagger.internal.Provider provider4, dagger.internal.Provider provider5, dagger.internal.Provider provider6, dagger.internal.Provider provider7, dagger.internal.Provider provider8, dagger.internal.Provider provider9, dagger.internal.Provider provider10, dagger.internal.Provider provider11, dagger.internal.Provider provider12, dagger.internal.Provider provider13, dagger.internal.Provider provider14, dagger.internal.Provider provider15, dagger.internal.Provider provider16, dagger.internal.Provider provider17, dagger.internal.Provider provider18, dagger.internal.Provider provider19, dagger.internal.Provider provider20, dagger.internal.Provider provider21, dagger.internal.Provider provider22, dagger.internal.Provider provider23, dagger.internal.Provider provider24, dagger.internal.Provider provider25, dagger.internal.Provider provider26, app.sensor.MergingFactory componentFactory6, ServiceFactory2 serviceFactory2) {
        // Only assignments happen here, so constructing this provider creates no dependencies.
        // Null arguments are stored as given and passed on to SensorHub without a check.
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
        this.provider7 = provider7;
        this.provider8 = provider8;
        this.provider9 = provider9;
        this.provider10 = provider10;
        this.provider11 = provider11;
        this.provider12 = provider12;
        this.provider13 = provider13;
        this.provider14 = provider14;
        this.provider15 = provider15;
        this.provider16 = provider16;
        this.provider17 = provider17;
        this.provider18 = provider18;
        this.provider19 = provider19;
        this.provider20 = provider20;
        this.provider21 = provider21;
        this.provider22 = provider22;
        this.provider23 = provider23;
        this.provider24 = provider24;
        this.provider25 = provider25;
        this.provider26 = provider26;
        this.componentFactory6 = componentFactory6;
        this.serviceFactory2 = serviceFactory2;
    }

    @Override
    public final Object get() {
        // The factories are read into locals typed as dagger.internal.Provider. No get() is called
        // on any field, so SensorHub receives providers and decides when each dependency is
        // created.
        dagger.internal.Provider databaseProvider = this.componentFactory6;
        dagger.internal.Provider databaseProvider2 = this.serviceFactory2;
        // Two calls yield two separate SensorHub objects that share the same provider instances.
        return new SensorHub(this.provider1, this.provider2, this.provider3, this.provider4, this.provider5, this.provider6, this.provider7, this.provider8, this.provider9, this.provider10, this.provider11, this.provider12, this.provider13, this.provider14, this.provider15, this.provider16, this.provider17, this.provider18, this.provider19, this.provider20, this.provider21, this.provider22, this.provider23, this.provider24, this.provider25, this.provider26, databaseProvider, databaseProvider2);
    }
}
