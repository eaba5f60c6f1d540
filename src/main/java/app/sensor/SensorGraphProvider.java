package app.sensor;

import aaos.detector.AaosDetectorUtils;
import app.di2.DatabaseProvider;
import app.di2.Provider;

import com.google.android.gms.internal.measurement.X_2;

/**
 * Assembles a StateFactoryRouter from sixteen injected providers. Every get() resolves them all
 * and returns a new router.
 */
public final class SensorGraphProvider implements Provider {
    public final DatabaseProvider provider1;
    public final DatabaseProvider provider2;
    public final DatabaseProvider provider3;
    public final DatabaseProvider provider4;
    public final DatabaseProvider provider5;
    public final DatabaseProvider provider6;
    public final DatabaseProvider provider7;
    public final DatabaseProvider provider8;
    public final DatabaseProvider provider9;
    public final DatabaseProvider provider10;
    public final DatabaseProvider provider11;
    public final DatabaseProvider provider12;
    public final DatabaseProvider provider13;
    public final DatabaseProvider provider14;
    public final DatabaseProvider provider15;
    public final DatabaseProvider provider16;

    /**
     * The last five parameters have narrower declared types, but they are stored and read through
     * plain DatabaseProvider fields like the rest.
     */
    public SensorGraphProvider(
        DatabaseProvider provider1, DatabaseProvider provider2, DatabaseProvider provider3,
        DatabaseProvider provider4, DatabaseProvider provider5, DatabaseProvider provider6,
        DatabaseProvider provider7, DatabaseProvider provider8, DatabaseProvider provider9,
        DatabaseProvider provider10, DatabaseProvider provider11, UbiRequestingStateProvider provider12,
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
