/*
 * Builds the location-check stage's providers from the parent component and keeps the sibling
 * stage components passed in. locationProviderFactory is a cached DetectServiceSupplier over the
 * parent's location manager and location-check providers. store is a cached StageProvider that
 * takes that supplier plus the parent's clock and settings providers. Each is created on its first
 * get and then reused for this component.
 */
package app.device;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;


import com.talvario.mobilesdk.zentetra.internal.bootstrapper.StageProvider;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.locationcheck.LocationCheckListeners;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.locationcheck.MissingProvidersSource;
import com.talvario.mobilesdk.zentetra.internal.locationprovider.LocationProviderObserver;

public final class LocationCheckStageComponent implements LocationCheckListeners {
    public final LocationCheckStageComponent self = this;
    public final ZenteTraComponent2 component;
    public final InitWaitStageComponent initWaitComponent;
    /**
     * Despite its name this holds the BatteryCheckStageComponent given to the constructor.
     */
    public final BatteryCheckStageComponent locationCheckComponent;
    public final PermissionCheckStageComponent permissionCheckComponent;
    public final Provider<LocationProviderObserver> locationProviderFactory;
    public final Provider<MissingProvidersSource> store;

    public LocationCheckStageComponent(
            ZenteTraComponent2 component,
            InitWaitStageComponent initWaitComponent,
            BatteryCheckStageComponent locationCheckComponent,
            PermissionCheckStageComponent permissionCheckComponent) {
        this.component = component;
        this.initWaitComponent = initWaitComponent;
        this.locationCheckComponent = locationCheckComponent;
        this.permissionCheckComponent = permissionCheckComponent;
        // Must be assigned before store, whose StageProvider is given this field as its first
        // input.
        this.locationProviderFactory =
                DoubleCheck.provider(new DetectServiceSupplier(this.component.locationManagerProvider, this.component.locationCheckProvider, 8));
        this.store =
                DoubleCheck.provider(
                        new StageProvider(
                                this.locationProviderFactory,
                                this.component.clockProvider,
                                this.component.settingsProvider));
    }
}
