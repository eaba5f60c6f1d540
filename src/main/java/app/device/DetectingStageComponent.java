/*
 * Creates detecting-stage components. It keeps the application, battery-check and permission-check
 * components and, on each create call, joins them with the caller's coroutine scope and
 * configuration snapshot into a new ZenteTraComponent.
 */
package app.device;

import java.util.Objects;

import kotlinx.coroutines.CoroutineScope;

import app.diagnostics.ConfigurationSnapshot;

public final class DetectingStageComponent implements com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.detecting.DetectingStageFactory
{
    public final ZenteTraComponent2 appComponent;
    public final BatteryCheckStageComponent batteryCheckComponent;
    public final PermissionCheckStageComponent detectingModule;

    public DetectingStageComponent(
            final ZenteTraComponent2 appComponent,
            final InitWaitStageComponent initWaitComponent,
            final BatteryCheckStageComponent batteryCheckComponent,
            final PermissionCheckStageComponent detectingModule,
            final LocationCheckStageComponent locationCheckComponent
    ) {
        this.appComponent = appComponent;
        this.batteryCheckComponent = batteryCheckComponent;
        this.detectingModule = detectingModule;
    }

    /**
     * Each call builds a new ZenteTraComponent that shares this component's app,
     * battery-check and permission-check parts.
     */
    @Override
    public final ZenteTraComponent create(final CoroutineScope coroutineScope, final ConfigurationSnapshot
            configurationSnapshot) {
        // Both arguments are checked up front, so a null scope or snapshot fails here with
        // NullPointerException instead of later inside the new component.
        Objects.requireNonNull(coroutineScope);
        Objects.requireNonNull(configurationSnapshot);
        return new ZenteTraComponent(this.appComponent, this.batteryCheckComponent, this.detectingModule,
                coroutineScope, configurationSnapshot);
    }
}
