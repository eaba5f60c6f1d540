/*
 * Builds a new StateFactoryRouter on each get() call from sixteen injected providers plus a fresh
 * AaosDetectorUtils and ManualStateFactory. Each provider result is cast to the factory or config
 * type the router expects at that argument position, so provider N always feeds argument N. The
 * providers are stored once and never replaced; whether their results are shared across calls
 * depends on them.
 */
package app.sensor;

import aaos.detector.AaosDetectorUtils;

import javax.inject.Provider;

import com.google.android.gms.internal.measurement.ManualStateFactory;

public final class SensorGraphProvider implements dagger.internal.Provider {
    public final Provider provider1;
    public final Provider provider2;
    public final Provider provider3;
    public final Provider provider4;
    public final Provider provider5;
    public final Provider provider6;
    public final Provider provider7;
    public final Provider provider8;
    public final Provider provider9;
    public final Provider provider10;
    public final Provider provider11;
    public final Provider provider12;
    public final Provider provider13;
    public final Provider provider14;
    public final Provider provider15;
    public final Provider provider16;

    /**
     * The last five parameters have narrower declared types, but they are stored and read through
     * plain Provider fields like the rest.
     */
    public SensorGraphProvider(
        Provider provider1, Provider provider2, Provider provider3,
        Provider provider4, Provider provider5, Provider provider6,
        Provider provider7, Provider provider8, Provider provider9,
        Provider provider10, Provider provider11, ProviderFactory2 provider12,
        SensorComponentFactory2 provider13, SensorComponentFactory2 provider14, app.sensor.DependentFactory provider15,
        app.sensor.CombiningFactory provider16) {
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
        // provider13 and provider14 share a declared type, yet get() casts one to
        // WarmupStateFactory and the other to ExtDrivingSessionFactory, so these two arguments
        // must not be swapped.
        this.provider14 = provider14;
        this.provider15 = provider15;
        this.provider16 = provider16;
    }

    @Override
    public final Object get() {
        // Java evaluates these arguments left to right, so providers 1 through 16 are called in
        // that order on every get(). A provider returning the wrong type fails with
        // ClassCastException at its own position. Reordering constructor parameters rewires the
        // router without any compile error, since every field is a plain Provider.
        return new StateFactoryRouter(
            (ConfigFactory2) this.provider1.get(),
            (SdkSessionFactory) this.provider2.get(),
            (MovementStateMachineFactory) this.provider3.get(),
            (NoloStillStateFactory) this.provider4.get(),
            (DrivingAlgorithmFactory) this.provider5.get(),
            (NotDrivingEventFactory) this.provider6.get(),
            (SensorStateFactory) this.provider7.get(),
            (UbiCooldownConfigProvider) this.provider8.get(),
            (UbiDrivingStateFactory) this.provider9.get(),
            (GeofencingStateFactory) this.provider10.get(),
            (MovingStateFactory) this.provider11.get(),
            (UbiRequestingStateFactory) this.provider12.get(),
            (WarmupStateFactory) this.provider13.get(),
            (ExtDrivingSessionFactory) this.provider14.get(),
            (NotDrivingConfigProvider) this.provider15.get(),
            (AaosDrivingProfileFactory) this.provider16.get(),
            new AaosDetectorUtils(),
            new ManualStateFactory()
        );
    }
}
