/*
 * Builds a new component object on each get() call, with the kind picked by the fixed mode. Modes
 * 0 to 5 give a TickFileUploader, LocationAuthorizationProvider, HeartbeatFeaturesProvider,
 * SensorRecorder, SensorUploadTask or TickFilesUploaderImpl, and any other value gives an
 * AudioRouteResolver. Every branch reads the four providers in field order and passes the results
 * to the constructor in that order. The field names fit only some modes; the cast in each branch
 * decides what a provider must supply.
 */
package app.sensor;

import android.location.LocationManager;


import javax.inject.Provider;
import drareria.ErrorMapper;

/** Builds one of several components, chosen by {@code mode}. */
public final class LocationServiceProvider implements dagger.internal.Provider {
    public final dagger.internal.Provider firstProvider;
    /**
     * Only mode 1 reads this as a LocationManager. In mode 0 it supplies a second TickFileStorage,
     * and in the other modes a SensorMode, DispatcherProvider, SuspendTask, FileProcessor or
     * FeatureFlag.
     */
    public final dagger.internal.Provider locationManagerProvider;
    public final dagger.internal.Provider thirdProvider;
    public final dagger.internal.Provider fourthProvider;
    public final int mode;

    /**
     * Parameters map one to one onto the fields in the order given, and nothing reads any field
     * until get().
     */
    public LocationServiceProvider(
        dagger.internal.Provider provider1, dagger.internal.Provider locationManagerProvider,
        dagger.internal.Provider providerC, dagger.internal.Provider providerD, int mode) {
        this.mode = mode;
        this.firstProvider = provider1;
        this.locationManagerProvider = locationManagerProvider;
        this.thirdProvider = providerC;
        this.fourthProvider = providerD;
    }

    @Override
    public final Object get() {
        // The constructor checks nothing, so a mismatch between the providers and the mode
        // surfaces here as ClassCastException on the first get().
        switch (this.mode) {
            case 0:
                TickFileStorage dependency1 = (TickFileStorage)this.firstProvider.get();
                // Both the first and second providers must yield TickFileStorage in this mode.
                // They reach TickFileUploader as its first and second arguments, so swapping the
                // providers swaps their roles.
                TickFileStorage dependency4 = (TickFileStorage)this.locationManagerProvider.get();
                TickFileAggregator dependency2 = (TickFileAggregator)this.thirdProvider.get();
                FileBatchProcessor dependency3 = (FileBatchProcessor)this.fourthProvider.get();
                return new TickFileUploader(dependency1, dependency4, dependency2, dependency3);
            case 1:
                StringMatcher dependency0 = (StringMatcher)this.firstProvider.get();
                LocationManager dependencyb = (LocationManager)this.locationManagerProvider.get();
                LocationSettings dependency2b = (LocationSettings)this.thirdProvider.get();
                BuildMaster dependency3b = (BuildMaster)this.fourthProvider.get();
                return new LocationAuthorizationProvider(dependency0, dependencyb, dependency2b, dependency3b);
            case 2:
                EnabledFlowSource dependency1c = (EnabledFlowSource)this.firstProvider.get();
                SensorMode dependency4c = (SensorMode)this.locationManagerProvider.get();
                CountProvider dependency2c = (CountProvider)this.thirdProvider.get();
                JalsaVioAlertSetting dependency3c = (JalsaVioAlertSetting)this.fourthProvider.get();
                return (Object)new HeartbeatFeaturesProvider(dependency1c, dependency4c, dependency2c, dependency3c);
            case 3:
                RecordingOpener dependency1d = (RecordingOpener)this.firstProvider.get();
                DispatcherProvider dependency4d = (DispatcherProvider)this.locationManagerProvider.get();
                TimeProvider dependency2d = (TimeProvider)this.thirdProvider.get();
                EngineConfiguration dependency3d = (EngineConfiguration)this.fourthProvider.get();
                return (Object)new SensorRecorder(dependency1d, dependency4d, dependency2d, dependency3d);
            case 4:
                Flushable dependency1e = (Flushable)this.firstProvider.get();
                SuspendTask dependency4e = (SuspendTask)this.locationManagerProvider.get();
                LifecycleActions dependency2e = (LifecycleActions)this.thirdProvider.get();
                DispatcherProvider dependency3e = (DispatcherProvider)this.fourthProvider.get();
                return (Object)new SensorUploadTask(dependency1e, dependency4e, dependency2e, dependency3e);
            case 5:
                FlowSource dependency1f = (FlowSource)this.firstProvider.get();
                FileProcessor dependency4f = (FileProcessor)this.locationManagerProvider.get();
                FileUploader3 dependency2f = (FileUploader3)this.thirdProvider.get();
                ErrorMapper dependency3f = (ErrorMapper)this.fourthProvider.get();
                return (Object)new TickFilesUploaderImpl(dependency1f, dependency4f, dependency2f, dependency3f);
            // Reached for any mode outside 0 to 5, for example 6 or -1.
            default:
                Availability dependency0g = (Availability)this.firstProvider.get();
                FeatureFlag dependencyg = (FeatureFlag)this.locationManagerProvider.get();
                BuildMaster dependency2g = (BuildMaster)this.thirdProvider.get();
                StringMatcher dependency3g = (StringMatcher)this.fourthProvider.get();
                return (Object)new AudioRouteResolver(dependency0g, dependencyg, dependency2g, dependency3g);
        }
    }
}
