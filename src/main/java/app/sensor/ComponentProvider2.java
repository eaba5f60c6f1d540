package app.sensor;

/**
 * Builds a new SensorHub on every get(). It passes the 28 providers themselves, not their values,
 * so SensorHub decides when and whether each dependency is created.
 */
public final class ComponentProvider2 implements app.di2.Provider {
    public final app.di2.DatabaseProvider provider1;
    public final app.di2.DatabaseProvider provider2;
    public final app.di2.DatabaseProvider provider3;
    public final app.di2.DatabaseProvider provider4;
    public final app.di2.DatabaseProvider provider5;
    public final app.di2.DatabaseProvider provider6;
    public final app.di2.DatabaseProvider provider7;
    public final app.di2.DatabaseProvider provider8;
    public final app.di2.DatabaseProvider provider9;
    public final app.di2.DatabaseProvider provider10;
    public final app.di2.DatabaseProvider provider11;
    public final app.di2.DatabaseProvider provider12;
    public final app.di2.DatabaseProvider provider13;
    public final app.di2.DatabaseProvider provider14;
    public final app.di2.DatabaseProvider provider15;
    public final app.di2.DatabaseProvider provider16;
    public final app.di2.DatabaseProvider provider17;
    public final app.di2.DatabaseProvider provider18;
    public final app.di2.DatabaseProvider provider19;
    public final app.di2.DatabaseProvider provider20;
    public final app.di2.DatabaseProvider provider21;
    public final app.di2.DatabaseProvider provider22;
    public final app.di2.DatabaseProvider provider23;
    public final app.di2.DatabaseProvider provider24;
    public final app.di2.DatabaseProvider provider25;
    public final app.di2.DatabaseProvider provider26;
    public final app.di2.DatabaseProvider componentFactory6;
    public final app.di2.DatabaseProvider serviceFactory2;

    /**
     * Parameter order matches SensorHub's argument order, with the two factory parameters last.
     * The factories are stored as plain DatabaseProvider fields, so their specific types are not
     * visible after construction. Since most parameters share one type, swapping two of them still
     * compiles but wires the wrong dependency.
     */
    public ComponentProvider2(app.di2.DatabaseProvider provider1, app.di2.DatabaseProvider provider2, app.di2.DatabaseProvider provider3, app.di2.DatabaseProvider provider4, app.di2.DatabaseProvider provider5, app.di2.DatabaseProvider provider6, app.di2.DatabaseProvider provider7, app.di2.DatabaseProvider provider8, app.di2.DatabaseProvider provider9, app.di2.DatabaseProvider provider10, app.di2.DatabaseProvider provider11, app.di2.DatabaseProvider provider12, app.di2.DatabaseProvider provider13, app.di2.DatabaseProvider provider14, app.di2.DatabaseProvider provider15, app.di2.DatabaseProvider provider16, app.di2.DatabaseProvider provider17, app.di2.DatabaseProvider provider18, app.di2.DatabaseProvider provider19, app.di2.DatabaseProvider provider20, app.di2.DatabaseProvider provider21, app.di2.DatabaseProvider provider22, app.di2.DatabaseProvider provider23, app.di2.DatabaseProvider provider24, app.di2.DatabaseProvider provider25, app.di2.DatabaseProvider provider26, ComponentFactory6 componentFactory6, ServiceFactory2 serviceFactory2) {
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
        // The locals only copy the last two fields; SensorHub receives them unchanged.
        app.di2.DatabaseProvider databaseProvider = this.componentFactory6;
        app.di2.DatabaseProvider databaseProvider2 = this.serviceFactory2;
        return new SensorHub(this.provider1, this.provider2, this.provider3, this.provider4, this.provider5, this.provider6, this.provider7, this.provider8, this.provider9, this.provider10, this.provider11, this.provider12, this.provider13, this.provider14, this.provider15, this.provider16, this.provider17, this.provider18, this.provider19, this.provider20, this.provider21, this.provider22, this.provider23, this.provider24, this.provider25, this.provider26, databaseProvider, databaseProvider2);
    }
}
