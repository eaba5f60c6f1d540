/*
 * The first constructor fixes mode 0, and get() then builds a FilterEngineRunner. The second fixes
 * mode 1, and get() builds a ConfigFactory2. Both are built from the three stored providers.
 */
package app.sensor;



import javax.inject.Provider;

/** Builds one of two components, chosen by the constructor that was used. */
public final class SwitchingProviderFactory implements dagger.internal.Provider {
    public final int mode;
    public final dagger.internal.Provider firstProvider;
    public final Provider secondProvider;
    public final dagger.internal.Provider thirdProvider;

    public SwitchingProviderFactory(
        dagger.internal.InstanceFactory container, dagger.internal.Provider provider1, dagger.internal.Provider provider2) {
        this.mode = 0;
        this.firstProvider = provider1;
        this.secondProvider = container;
        this.thirdProvider = provider2;
    }

    public SwitchingProviderFactory(
        dagger.internal.Provider provider1, dagger.internal.InstanceFactory container,
        dagger.internal.InstanceFactory container2) {
        this.mode = 1;
        this.firstProvider = provider1;
        // The two InstanceFactory arguments are stored crosswise: container2 becomes
        // secondProvider and container becomes thirdProvider. So get() takes the ConfigProvider2
        // from the first InstanceFactory argument and the SnapshotProvider from the second.
        this.secondProvider = container2;
        this.thirdProvider = container;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0: {
                DispatcherProvider flowSource = (DispatcherProvider) this.firstProvider.get();
                TickEngine tickEngine = (TickEngine) this.secondProvider.get();
                FileProcessor tickFileManager = (FileProcessor) this.thirdProvider.get();
                return new FilterEngineRunner(flowSource, tickEngine, tickFileManager);
            }
            default:
                // Providers are read first, third, second here, so the ConfigProvider2 is fetched
                // before the SnapshotProvider. Both are then passed in constructor order.
                SensorChecker sensorChecker = (SensorChecker) this.firstProvider.get();
                ConfigProvider2 configProvider = (ConfigProvider2) this.thirdProvider.get();
                SnapshotProvider snapshotProvider = (SnapshotProvider) this.secondProvider.get();
                return new ConfigFactory2(sensorChecker, configProvider, snapshotProvider);
        }
    }
}
