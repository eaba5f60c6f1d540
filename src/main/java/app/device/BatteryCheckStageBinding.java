/*
 * Implements the battery-check listener interface by holding references to the application
 * component and the init-wait stage component. It adds no methods of its own.
 */
package app.device;

public final class BatteryCheckStageBinding implements com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck.BatteryCheckMarker.Listener
{
    public final ZenteTraComponent2 context;
    public final InitWaitStageComponent listener;

    public BatteryCheckStageBinding(final ZenteTraComponent2 context, final InitWaitStageComponent listener) {
        this.context = context;
        this.listener = listener;
    }
}
