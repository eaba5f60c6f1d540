package app.device;

import app.components.ServiceFactory;
import app.diagnostics.ComponentFactory;
import app.diagnostics.ReportTask;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import app.zentetra.di.ServiceProvider;
import app.sensor.BatteryDetectorProvider;
import app.sensor.DetectorFactory;
import app.sensor.ServiceFactory5;
import config2.EffectiveConfigSource;
import zentetra.config.CmtZenteTraConfiguration;

public final class BatteryCheckStageComponent implements com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck.BatteryCheckMarker
{
    public final ZenteTraComponent2 appComponent;
    public final BatteryCheckStageComponent self;
    public final InitWaitStageComponent stageBinding;
    public final Provider<com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck.BatteryCheckStage> batteryCheckStateProvider;
    public final BatteryDetectorProvider powerManagerProvider;
    public final ServiceFactory batteryChecker;
    public final Provider<ReportTask> checkerProvider;
    public final Provider<EffectiveConfigSource> settingsProvider;
    public final InstanceFactory activityProvider;

    /**
     * The wiring order matters: each provider is built only after the ones it takes as input.
     */
    public BatteryCheckStageComponent(
            ZenteTraComponent2 appComponent,
            InitWaitStageComponent stageBinding,
            CmtZenteTraConfiguration configuration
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
        activityProvider = (InstanceFactory) InstanceFactory.create(configuration);
        settingsProvider = DoubleCheck.provider(new ServiceProvider(activityProvider, 1));
        // Needs settingsProvider, so it must come after that assignment.
        checkerProvider = DoubleCheck.provider(new ComponentFactory(
                settingsProvider,
                appComponent.clockProvider,
                appComponent.settingsProvider,
                0));
        // Built last because it depends on the power manager provider, battery checker, checker
        // provider and settings provider.
        batteryCheckStateProvider = DoubleCheck.provider(new DetectorFactory(
                powerManagerProvider,
                batteryChecker,
                checkerProvider,
                settingsProvider));
    }
}
