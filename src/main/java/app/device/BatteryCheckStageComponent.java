/*
 * Wires the providers for the battery-check stage from shared application-level providers and one
 * per-stage configuration object. The constructor builds them in dependency order. It creates the
 * battery detector and service factory first, then the configuration wrapper, then the settings
 * source read from it, then the report task that uses those settings. Last comes the stage
 * provider, which takes all four. Providers wrapped in DoubleCheck create their instance once and
 * return that same instance afterwards.
 */
package app.device;

import app.diagnostics.ReportTask;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import config2.EffectiveConfigSource;
import zentetra.config.CmtZenteTraConfiguration;

public final class BatteryCheckStageComponent implements com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck.BatteryCheckMarker
{
    public final ZenteTraComponent2 appComponent;
    public final BatteryCheckStageComponent self;
    public final InitWaitStageComponent stageBinding;
    public final Provider<com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck.BatteryCheckStage> batteryCheckStateProvider;
    public final DetectBatteryDetectorProvider powerManagerProvider;
    public final DetectServiceFactory batteryChecker;
    public final Provider<ReportTask> checkerProvider;
    public final Provider<EffectiveConfigSource> settingsProvider;
    public final InstanceFactory activityProvider;

    public BatteryCheckStageComponent(
            ZenteTraComponent2 appComponent,
            InitWaitStageComponent stageBinding,
            CmtZenteTraConfiguration configuration
    ) {
        // self refers to this same instance and is set before any other field.
        this.self = this;

        this.appComponent = appComponent;
        this.stageBinding = stageBinding;

        // The trailing numbers passed to this and the following factories (3, 9, 5, 1, 0) go
        // through unchanged; this class gives them no meaning of its own.
        powerManagerProvider = new DetectBatteryDetectorProvider(
                appComponent.locationCheckProvider,
                appComponent.workerProvider,
                new DetectServiceFactory5(9, appComponent.appStateTracker),
                appComponent.powerManagerProvider,
                appComponent.settingsProvider,
                appComponent.clockProvider,
                3);
        batteryChecker = new DetectServiceFactory(appComponent.clockProvider, appComponent.appStateRegistry, 5);
        // Dagger's InstanceFactory.create rejects null, so configuration must be non-null. It has
        // to exist before settingsProvider, which reads it through this factory.
        activityProvider = (InstanceFactory) InstanceFactory.create(configuration);
        settingsProvider = DoubleCheck.provider(new DetectServiceProvider(activityProvider, 1));
        checkerProvider = DoubleCheck.provider(new DetectComponentFactory(
                settingsProvider,
                appComponent.clockProvider,
                appComponent.settingsProvider,
                0));
        // Must come after the four providers it takes, because a final field cannot be read before
        // it is assigned.
        batteryCheckStateProvider = DoubleCheck.provider(new DetectBatteryCheckStageFactory(
                powerManagerProvider,
                batteryChecker,
                checkerProvider,
                settingsProvider));
    }
}
