/*
 * Dagger factory whose two constructor overloads set a variant, and get() builds either an
 * AppInfoProvider (variant 0) or a MovementStateMachineFactory (variant 1). The overloads differ
 * only in the order of their InstanceFactory and Provider parameter types. Both variants read the
 * same three fields, but each variant casts those fields' results to different types. Each get()
 * call resolves all three providers and returns a new object, and a provider of the wrong type
 * throws ClassCastException only then.
 */
package app.sensor;

import dagger.internal.Factory;

import android.content.Context;
import android.content.pm.PackageManager;




public final class ContextProviderFactory implements Factory {
    // 0 builds an AppInfoProvider, 1 a MovementStateMachineFactory.
    public final int variant;
    public final Factory contextProvider;
    public final dagger.internal.Provider packageManagerProvider;
    public final dagger.internal.Provider buildMasterProvider;

    /**
     * Builds variant 0. This overload takes a dagger.internal.InstanceFactory first, while the variant 1 overload takes
     * a dagger.internal.Provider first.
     */
    public ContextProviderFactory(dagger.internal.InstanceFactory contextProvider, dagger.internal.Provider packageManagerProvider, dagger.internal.Provider buildMasterProvider) {
        this.variant = 0;
        this.contextProvider = contextProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.buildMasterProvider = buildMasterProvider;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                // Variant 0 needs a Context, a PackageManager and a BuildMaster from these fields,
                // passed to AppInfoProvider in that order.
                Context context = (Context) this.contextProvider.get();
                PackageManager packageManager = (PackageManager) this.packageManagerProvider.get();
                BuildMaster buildMaster = (BuildMaster) this.buildMasterProvider.get();
                return new AppInfoProvider(context, packageManager, buildMaster);
            // Reached only for variant 1, since no constructor sets another value; here
            // packageManagerProvider must yield a SensorChecker, buildMasterProvider a
            // ConfigProvider2 and contextProvider a SnapshotProvider.
            default:
                SensorChecker sensorChecker = (SensorChecker) this.packageManagerProvider.get();
                ConfigProvider2 currentConfigProvider = (ConfigProvider2) this.buildMasterProvider.get();
                SnapshotProvider sdkConfiguration = (SnapshotProvider) this.contextProvider.get();
                return new MovementStateMachineFactory(sensorChecker, currentConfigProvider, sdkConfiguration);
        }
    }

    /**
     * The three arguments supply the SensorChecker, the ConfigProvider2 and the SnapshotProvider,
     * in the same order MovementStateMachineFactory takes them.
     */
    public ContextProviderFactory(dagger.internal.Provider packageManagerProvider, dagger.internal.InstanceFactory buildMasterProvider, dagger.internal.InstanceFactory contextProvider) {
        this.variant = 1;
        this.packageManagerProvider = packageManagerProvider;
        this.buildMasterProvider = buildMasterProvider;
        this.contextProvider = contextProvider;
    }
}
