/*
 * Keeps the parent ZenteTraComponent2 and the init-wait, battery-check and permission-check stage
 * components it is given; the constructor only stores these references and builds no providers of
 * its own.
 */
package app.device;

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.locationcheck.LocationCheckListeners;

public final class LocationCheckStageFactory implements LocationCheckListeners.Listener {
    public final ZenteTraComponent2 component;
    public final InitWaitStageComponent initWaitComponent;
    /**
     * Typed as BatteryCheckStageComponent even though the name says location check.
     */
    public final BatteryCheckStageComponent locationCheckComponent;
    public final PermissionCheckStageComponent permissionCheckComponent;

    public LocationCheckStageFactory(
            ZenteTraComponent2 component,
            InitWaitStageComponent initWaitComponent,
            BatteryCheckStageComponent locationCheckComponent,
            PermissionCheckStageComponent permissionCheckComponent) {
        this.component = component;
        this.initWaitComponent = initWaitComponent;
        this.locationCheckComponent = locationCheckComponent;
        this.permissionCheckComponent = permissionCheckComponent;
    }
}
