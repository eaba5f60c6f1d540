package app.device;

import app.components.ServiceFactory;
import app.diagnostics.ComponentFactory;
import app.diagnostics.ReportTask;
import app.di2.Container;
import app.di2.DatabaseProvider;
import app.di2.DoubleCheck;
import app.zentetra.di.ServiceProvider;
import app.sensor.BatteryDetectorProvider;
import app.sensor.DetectorFactory;
import app.sensor.ServiceFactory5;
import config2.EffectiveConfigSource;
import zentetra.config.ZenteTraConfiguration;

public final class BatteryCheckStageComponent implements com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck.b
{
    public final ZenteTraComponent2 appComponent;
    public final BatteryCheckStageComponent self;
    public final InitWaitStageComponent stageBinding;
    public final DatabaseProvider<com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck.a_2> batteryCheckStateProvider;
    public final BatteryDetectorProvider powerManagerProvider;
    public final ServiceFactory batteryChecker;
    public final DatabaseProvider<ReportTask> checkerProvider;
    public final DatabaseProvider<EffectiveConfigSource> settingsProvider;
    public final Container activityProvider;

    /**
     * The wiring order matters: each provider is built only after the ones it takes as input.
     */
    public BatteryCheckStageComponent(
            ZenteTraComponent2 appComponent,
            InitWaitStageComponent stageBinding,
            ZenteTraConfiguration configuration
    ) {
        // Lets this component be passed on as a reference to itself.
        this.self = this;

        this.appComponent = appComponent;
        this.stageBinding = stageBinding;

        powerManagerProvider = new BatteryDetectorProvider(
                appComponent.locationCheckProvider,
                appComponent.workerProvider,
                new ServiceFactory5(9, appComponent.appStateTracker),
                appComponent.powerManagerProvider,
                appComponent.settingsProvider,
                appComponent.clockProvider,
                3);
        batteryChecker = new ServiceFactory(appComponent.clockProvider, appComponent.appStateRegistry, 5);
        // The configuration is wrapped so it can be handed on as a provider to the settings
        // provider.
        activityProvider = Container.of(configuration);
        settingsProvider = DoubleCheck.of(new ServiceProvider(activityProvider, 1));
        // Needs settingsProvider, so it must come after that assignment.
        checkerProvider = DoubleCheck.of(new ComponentFactory(
                settingsProvider,
                appComponent.clockProvider,
                appComponent.settingsProvider,
                0));
        // Built last because it depends on the power manager provider, battery checker, checker
        // provider and settings provider.
        batteryCheckStateProvider = DoubleCheck.of(new DetectorFactory(
                powerManagerProvider,
                batteryChecker,
                checkerProvider,
                settingsProvider));
    }
}
