/*
 * Builds one of five detection or location components from four held providers, chosen by the kind
 * value fixed at construction. get creates a new component on each call by resolving the providers
 * and casting each to the type that branch needs. The meaning of first through fourth changes with
 * kind; for example, third supplies a Context in case 0 but a DeviceStatusProvider in case 1.
 */
package app.sensor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck.BatteryCheckStageImpl;
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequesterImpl;

public final class DetectorFactory implements inject.Factory {

    public final providers.Provider first;
    public final providers.Provider second;
    public final providers.Provider third;
    public final providers.Provider fourth;
    /**
     * Values 0 to 3 select a named branch, and any other value falls through to the
     * GpsRequesterImpl default.
     */
    public final int kind;

    /**
     * Arguments arrive in the order third, second, fourth, first, then kind, so the first argument
     * is stored in third and the fourth argument in first.
     */
    public DetectorFactory(providers.Provider third, providers.Provider second, providers.Provider fourth,
            providers.Provider first, int i) {
        this.kind = i;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.first = first;
    }

    // Builds the detector component selected by kind from the held providers.
    @Override
    public final Object get() {
        // A provider of the wrong type for the selected branch is only detected here, as a
        // ClassCastException when get runs.
        switch (kind) {
            case 0:
                return new LocationMonitor(
                        (Context) ((inject.LazyProvider) this.third).get(),
                        (SdkLogger) ((inject.LazyProvider) this.second).get(),
                        (PermissionChecker) ((ServiceFactory6) this.fourth).get(),
                        (com.google.android.gms.location.b) ((ServiceProviderFactory3) this.first).get());
            // Case 1 reads its Context from the instance field of an InstanceFactory instead of
            // calling get; case 3 and the default do the same for one provider each.
            case 1:
                return new health.DeviceHealthChecker(
                        (device.DeviceStatusProvider) this.third.get(),
                        (PowerManager) this.second.get(),
                        (ActivityManager) this.fourth.get(),
                        (Context) ((inject.InstanceFactory) this.first).instance);
            case 2:
                return new BatteryCheckStageImpl(
                        (com.talvario.mobilesdk.zentetra.internal.battery.a_2) ((BatteryDetectorProvider) this.second).get(),
                        (com.talvario.mobilesdk.zentetra.internal.appstate.a_2) ((app.components.ServiceFactory) this.fourth).get(),
                        (concurrency.StageCoordinator) ((inject.LazyProvider) this.third).get(),
                        (diagnostics.DiagnosticsLogger) this.first.get());
            case 3:
                return new com.talvario.mobilesdk.zentetra.internal.datasources.geofence.e_2(
                        (device.DeviceStatusProvider) this.second.get(),
                        (geofencing.GeofenceStore) ((geofencingfactories.GeofenceStoreFactory) this.fourth).get(),
                        (Context) ((inject.InstanceFactory) this.third).instance,
                        (com.google.android.gms.location.e_2) this.first.get());
            // For example, kind 4 and kind -1 both build a GpsRequesterImpl.
            default:
                return new GpsRequesterImpl(
                        (positioning.GpsSettingsSource) ((ServiceFactory9) this.third).get(),
                        (com.talvario.mobilesdk.zentetra.internal.event.s)
                                this.second.get(),
                        (com.talvario.mobilesdk.zentetra.internal.datasources.gps.g_2) ((ProviderFactory) this.fourth).get(),
                        (concurrency.DispatcherProvider) ((inject.InstanceFactory) this.first).instance);
        }
    }

    /**
     * Fixes kind at 2, and its parameter types match the casts that case 2 applies to second,
     * fourth and third.
     */
    public DetectorFactory(BatteryDetectorProvider second, app.components.ServiceFactory fourth, inject.LazyProvider third,
            providers.Provider first) {
        this.kind = 2;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.first = first;
    }
}
