/*
 * Builds the permission-check stage's bindings from the parent component. One
 * DetectInteractiveComponentFactory, made from a DetectCheckFactory over the parent's
 * workerProvider and the parent's dialogTracker, feeds both later fields.
 * permissionCheckStageProvider wraps it in a DetectServiceBinding inside a cached
 * DetectComponentFactory that also takes clock and settings. permissionCheckStage pairs it with
 * dialogTracker again, without caching.
 */
package app.device;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;


import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.permissioncheck.PermissionCheckStage;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.permissioncheck.PermissionStageListener;

public final class PermissionCheckStageComponent implements PermissionStageListener {
    public final PermissionCheckStageComponent self = this;
    public final ZenteTraComponent2 component;
    public final InitWaitStageComponent initWaitComponent;
    public final BatteryCheckStageComponent locationCheckComponent;
    public final DetectInteractiveComponentFactory interactiveBinding;
    public final Provider<PermissionCheckStage> permissionCheckStageProvider;
    public final DetectServiceFactory permissionCheckStage;

    public PermissionCheckStageComponent(
            ZenteTraComponent2 component,
            InitWaitStageComponent initWaitComponent,
            BatteryCheckStageComponent locationCheckComponent) {
        this.component = component;
        this.initWaitComponent = initWaitComponent;
        this.locationCheckComponent = locationCheckComponent;
        // Assigned first because both fields below take this same instance as input.
        this.interactiveBinding =
                new DetectInteractiveComponentFactory(
                    10,
                    new DetectCheckFactory(this.component.workerProvider, 5),
                    this.component.dialogTracker
                );
        // DoubleCheck means the PermissionCheckStage is built on the first get, and the same one
        // is returned for this component afterwards.
        this.permissionCheckStageProvider =
                DoubleCheck.provider(
                        new DetectComponentFactory(
                            new DetectServiceBinding(17, this.interactiveBinding),
                            this.component.clockProvider,
                            this.component.settingsProvider,
                            5
                        )
                );
        this.permissionCheckStage =
                new DetectServiceFactory(7,
                    this.interactiveBinding,
                    this.component.dialogTracker
                );
    }
}
