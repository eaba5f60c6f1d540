package app.device;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import app.checks.CheckFactory;
import app.components.ServiceFactory;
import app.di.ServiceBinding;
import app.diagnostics.ComponentFactory;

import com.talvario.mobilesdk.appstate.internal.interactive.InteractiveComponentFactory;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.permissioncheck.PermissionCheckStage;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.permissioncheck.PermissionStageListener;

public final class PermissionCheckStageComponent implements PermissionStageListener {
    public final PermissionCheckStageComponent self = this;
    public final ZenteTraComponent2 component;
    public final InitWaitStageComponent initWaitComponent;
    public final BatteryCheckStageComponent locationCheckComponent;
    public final InteractiveComponentFactory interactiveBinding;
    public final Provider<PermissionCheckStage> permissionCheckStageProvider;
    public final ServiceFactory permissionCheckStage;

    public PermissionCheckStageComponent(
            ZenteTraComponent2 component,
            InitWaitStageComponent initWaitComponent,
            BatteryCheckStageComponent locationCheckComponent) {
        this.component = component;
        this.initWaitComponent = initWaitComponent;
        this.locationCheckComponent = locationCheckComponent;
        // One interactiveBinding serves both the stage provider and permissionCheckStage below, so
        // it must be assigned before either of them.
        this.interactiveBinding =
                new InteractiveComponentFactory(
                    10,
                    new CheckFactory(this.component.workerProvider, 5),
                    this.component.dialogTracker
                );
        this.permissionCheckStageProvider =
                DoubleCheck.provider(
                        new ComponentFactory(
                            new ServiceBinding(17, this.interactiveBinding),
                            this.component.clockProvider,
                            this.component.settingsProvider,
                            5
                        )
                );
        // Also reuses the parent's dialogTracker, the same instance already passed to
        // interactiveBinding.
        this.permissionCheckStage =
                new ServiceFactory(7,
                    this.interactiveBinding,
                    this.component.dialogTracker
                );
    }
}
