/*
 * Wires the init-wait stage for one ZenteTraComponent2. The constructor reads four providers from
 * that parent: clock, permission state, settings and the dirty-geofence tracker. It wraps a
 * DetectRepositoryFactory over them in DoubleCheck, so the stage is built on the first get of
 * store and then reused. The parent's fields must already be assigned when this runs.
 */
package app.device;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;


import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait.InitWaitStageFactory;
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait.InitWaitStage;

public final class InitWaitStageComponent implements InitWaitStageFactory {

    public final InitWaitStageComponent component = this;
    public final ZenteTraComponent2 zenteTraComponent2;
    public final javax.inject.Provider<InitWaitStage> store;

    public InitWaitStageComponent(
            ZenteTraComponent2 zenteTraComponent2
    ) {
        this.zenteTraComponent2 = zenteTraComponent2;

        this.store =
            DoubleCheck.provider(
                new DetectRepositoryFactory(
                        this.zenteTraComponent2.clockProvider,
                        this.zenteTraComponent2.permissionStateTracker,
                        this.zenteTraComponent2.settingsProvider,
                        this.zenteTraComponent2.dirtyGeofenceTrackerProvider,
                        4
                )
            );
    }
}
