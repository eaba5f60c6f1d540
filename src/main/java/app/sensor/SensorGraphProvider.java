package app.sensor;

import aaos.detector.AaosDetectorUtils;

import javax.inject.Provider;

import com.google.android.gms.internal.measurement.X_2;

/**
 * Assembles a StateFactoryRouter from sixteen injected providers. Every get() resolves them all
 * and returns a new router.
 */
public final class SensorGraphProvider implements Provider {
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

    /**
     * The last five parameters have narrower declared types, but they are stored and read through
     * plain dagger.internal.Provider fields like the rest.
     */
    public SensorGraphProvider(
        dagger.internal.Provider provider1, dagger.internal.Provider provider2, dagger.internal.Provider provider3,
        dagger.internal.Provider provider4, dagger.internal.Provider provider5, dagger.internal.Provider provider6,
        dagger.internal.Provider provider7, dagger.internal.Provider provider8, dagger.internal.Provider provider9,
        dagger.internal.Provider provider10, dagger.internal.Provider provider11, UbiRequestingStateProvider provider12,
        SwitchingStateProvider provider13, SwitchingStateProvider provider14, NotDrivingConfigFactory provider15,
        AaosDrivingProfileProvider provider16) {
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
    }

    @Override
    public final Object get() {
        // Provider N feeds constructor argument N and is cast to that argument's type, so
        // reordering fields or parameters gives a ClassCastException. The final two arguments are
        // created fresh on each call rather than injected.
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
            new X_2()
        );
    }
}
