/*
 * Dagger factory that gathers eight dependencies from its providers and passes them into one of
 * three constructors. The three constructors differ in parameter order and in which slots must be
 * an InstanceFactory, but all of them store into the same eight fields. get() reads those fields
 * by position, so a constructor's argument order decides which dependency lands where. Each branch
 * calls every stored provider once per get().
 */
package app.sensor;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import app.sensor.ConfigProvider2;
import drareria.DrareRiaEventSource;
import drareria.DrareRiaMetadata;

/**
 * Kind is fixed by the constructor used: 0 builds HeartbeatInfoProvider, 1 builds
 * ConfigTupleProviderImpl, and 2 builds SensorFlowStarter. Every get() builds a new instance.
 */
public final class SensorFactory implements Factory {
    // Selects which component get() builds.
    public final int kind;
    /**
     * The first five providers are plain Providers in every constructor. The kind decides what
     * each one must yield.
     */
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;
    public final Provider sixthProvider;
    /**
     * Typed as Factory, and every constructor requires an InstanceFactory here, so these two slots
     * always hold fixed instances.
     */
    public final Factory seventhProvider;
    public final Factory eighthProvider;

    /**
     * Kind 0 takes the three InstanceFactory slots first and then the five plain providers in
     * order. sixth supplies the DrareRiaMetadata and seventh the ConfigProvider2, which
     * HeartbeatInfoProvider receives in the order metadata, then config.
     */
    public SensorFactory(InstanceFactory sixthProvider, InstanceFactory seventhProvider, InstanceFactory eighthProvider,
                         Provider firstProvider, Provider secondProvider,
                         Provider thirdProvider, Provider fourthProvider,
                         Provider fifthProvider)
    {
        this.kind = 0;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this .eighthProvider = eighthProvider;

    }

    /**
     * Casts each provider's value to the type the chosen constructor expects. A provider bound to
     * the wrong type throws ClassCastException inside get(), before the component is built.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Fetches first through fifth in order, then seventh before sixth. Fetch order
                // does not change argument order, which follows the HeartbeatInfoProvider
                // signature.
                Describable describable = (Describable) this.firstProvider.get();
                Countable countable = (Countable) this.secondProvider.get();
                AutoRevokePermissionChecker heartbeatSource = (AutoRevokePermissionChecker) thirdProvider.get();
                ApiLevelProvider apiLevelProvider = (ApiLevelProvider) this.fourthProvider.get();
                LocationPermissionLevelProvider configProvider4 = (LocationPermissionLevelProvider) this.fifthProvider.get();
                ConfigProvider2 configProvider2 = (ConfigProvider2) this.seventhProvider.get();
                DrareRiaMetadata engineMetadata = (DrareRiaMetadata) sixthProvider.get();
                SnapshotProvider sdkConfiguration = (SnapshotProvider) this.eighthProvider.get();
                HeartbeatInfoProvider heartbeatInfo = new HeartbeatInfoProvider(
                        describable, countable, heartbeatSource, apiLevelProvider, configProvider4,
                        engineMetadata, configProvider2, sdkConfiguration
                );

                return heartbeatInfo;

            case 1:
                TimeProvider timeProvider = (TimeProvider) this.firstProvider.get();
                TimestampedState timestampedState = (TimestampedState) this.secondProvider.get();

                SdkIdentity sdkIdentity = (SdkIdentity) thirdProvider.get();

                VersionProvider versionProvider = (VersionProvider) this.fourthProvider.get();
                BuildMaster buildMaster = (BuildMaster) this.fifthProvider.get();
                // Kind 1 takes the metadata from seventh and the settings from sixth, matching the
                // ConfigTupleProviderImpl parameter order.
                ConfigProvider2 tupleMetadata = (ConfigProvider2) seventhProvider.get();
                ActivitySource sensorSettings = (ActivitySource) this.sixthProvider.get();
                SnapshotProvider tupleSdkConfiguration = (SnapshotProvider) this.eighthProvider.get();

                ConfigTupleProviderImpl configTupleProvider2 = new ConfigTupleProviderImpl(timeProvider,timestampedState,sdkIdentity,versionProvider,buildMaster,
                        tupleMetadata,sensorSettings,tupleSdkConfiguration);

                return configTupleProvider2;

            // Only kind 2 reaches this branch, because every constructor sets kind to 0, 1 or 2.
            // seventh supplies the TickEngine passed first and eighth the DrareRiaEventSource
            // passed third. The plain providers fill the remaining arguments in order.
            default:

                TickEngine tickEngine = (TickEngine) this.seventhProvider.get();

                EngineConfiguration configuration = (EngineConfiguration) this.firstProvider.get();

                DrareRiaEventSource drareRiaEventSource = (DrareRiaEventSource) this.eighthProvider.get();
                ConfigFactory configFactory = (ConfigFactory) this.secondProvider.get();

                FlowSource flowSource = (FlowSource) thirdProvider.get();
                SensorDataSink flowSource2 = (SensorDataSink) fourthProvider.get();
                RawModeSource enabledFlowSource2 = (RawModeSource) this.fifthProvider.get();

                Enablement enablement = (Enablement) sixthProvider.get();


                SensorFlowStarter flowStarter = new SensorFlowStarter(
                        tickEngine, configuration, drareRiaEventSource, configFactory, flowSource, flowSource2, enabledFlowSource2, enablement
                );
                return flowStarter;




        }

    }
    /**
     * Kind 1. fourthProvider must be a ServiceFactory4, and seventh and eighth must be InstanceFactory.
     */
    public SensorFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider,
                       app.sensor.ForwardingFactory fourthProvider, Provider fifthProvider,
                       InstanceFactory seventhProvider, Provider sixthProvider,
                         InstanceFactory eighthProvider ) {
        // fourthProvider arrives as a ForwardingFactory but is stored as a plain Provider. get()
        // casts its value to VersionProvider. The parameter list already follows the
        // ConfigTupleProviderImpl argument order.
        this.kind= 1;

        this.firstProvider = firstProvider;
        this.secondProvider =    secondProvider;
        this.thirdProvider=thirdProvider;
        this.fourthProvider=fourthProvider;
        this.fifthProvider = fifthProvider;
        this.seventhProvider=seventhProvider;
        this.sixthProvider=sixthProvider;
        this.eighthProvider=eighthProvider;

    }
    /**
     * Kind 2. seventh and eighth must be InstanceFactory; the rest are Provider.
     */
    public SensorFactory(InstanceFactory seventhProvider, Provider firstProvider, InstanceFactory eighthProvider,
                          Provider secondProvider, Provider thirdProvider,
                         Provider fourthProvider, Provider fifthProvider,
                         Provider sixthProvider) {
        // Parameter order matches the SensorFlowStarter argument order, which is why seventh and
        // eighth come first and third.
        this.kind= 2;

        this.seventhProvider = seventhProvider;
        this.firstProvider =    firstProvider;
        this.eighthProvider=eighthProvider;
        this.secondProvider=secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider=fourthProvider;
        this.fifthProvider =fifthProvider;
        this.sixthProvider =sixthProvider;

    }


}
