/*
 * Keeps the parent ZenteTraComponent2 and the init-wait and battery-check stage components it
 * receives; it builds nothing, and the constructor only stores the three references.
 */
package app.device;

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.permissioncheck.PermissionStageListener;

public final class PermissionCheckStageFactory implements PermissionStageListener.Callback {
    public final ZenteTraComponent2 component;
    public final InitWaitStageComponent initWaitComponent;
    /**
     * Holds a BatteryCheckStageComponent, whatever the field name suggests.
     */
    public final BatteryCheckStageComponent locationCheckComponent;

    public PermissionCheckStageFactory(
            ZenteTraComponent2 component,
            InitWaitStageComponent initWaitComponent,
            BatteryCheckStageComponent locationCheckComponent) {
        this.component = component;
        this.initWaitComponent = initWaitComponent;
        this.locationCheckComponent = locationCheckComponent;
    }
}
