/*
 * Dagger-style component that keeps its provider graph in public fields and serves objects through
 * the EngineComponent getters, fifteen of which call get on one provider field and cast the
 * result. wireServices builds part of that graph: it constructs factories over fields already set,
 * wraps the provider-typed results in DoubleCheck.provider so each caches its first built object,
 * and stores them in fields that later statements read. The getters read none of the fields
 * wireServices assigns, so the fields they use must be set by other code before a getter runs, or
 * the call fails with a NullPointerException.
 */
package app.sensor;

import app.binding.BindingProviderFactory;


import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import inject.InjectFactory;
import wiring.WiringFactory;
import sensor.ServiceSupplier;

public final class ServiceContainer implements EngineComponent {
    /**
     * Every field is public and non-final; each factory built in wireServices keeps the reference
     * a field held when that factory was constructed, so reassigning a field after wiring does not
     * reach it.
     */
    public SensorComponentFactory2 forwardedTernaryFactory;
    public ContextProvider contextResourceFactory;
    /**
     * The raw dagger.internal.Provider type carries no element type, which is why the getters
     * below must cast the result of get.
     */
    public dagger.internal.Provider sharedQuaternaryProvider;
    public feature.FeatureFactory componentFactoryA2;
    public dagger.internal.Provider staticBinaryProvider;
    public dagger.internal.Provider staticRootProvider;
    public binding.BindingFactory contextBindingFactory;
    public dagger.internal.Provider binaryDependentProvider;
    public app.sensor.CombiningFactory serviceFactoryB2;
    public SensorFactory filterEngineOctetFactory;
    public dagger.internal.Provider aggregateProvider;
    public dagger.internal.Provider moduleSetProvider;
    /**
     * Each InstanceFactory field returns one fixed object from get; several, such as
     * sensorRegistryInstance and filterEngineInstance, are passed straight into factories in
     * wireServices as ordinary inputs.
     */
    public dagger.internal.InstanceFactory httpClientInstance;
    public SensorProviderFactory3 providerFactoryC2;
    public BindingProviderFactory sdkAssemblyInputFactory;
    public dagger.internal.Provider defaultWiringProvider;
    public dagger.internal.InstanceFactory moduleHandlerInstance;
    public dagger.internal.Provider httpMergingProvider;
    public dagger.internal.Provider databaseProviderD2;
    public dagger.internal.Provider linkProvider;
    public dagger.internal.Provider dependentChainProvider;
    public dagger.internal.InstanceFactory wiringHandlerInstance;
    public SensorComponentFactory2 httpTernaryFactory;
    public LocationServiceProvider locationServiceProviderE2;
    public dagger.internal.Provider assemblyCoupledProvider;
    public dagger.internal.Provider injectedChainProvider;
    public dagger.internal.InstanceFactory optionsHandlerInstance;
    public dagger.internal.InstanceFactory deviceInfoInstance;
    public ContextProvider contextProviderF2;
    public dagger.internal.Provider standaloneWiringProvider;
    public dagger.internal.InstanceFactory sdkConfigurationInstance;
    public dagger.internal.InstanceFactory holderHandlerInstance;
    public dagger.internal.Provider deviceBridgeProvider;
    /**
     * Read by componentFactoryH2 and sensorComponentFactoryK2, so wireServices assigns it before
     * both; it carries locationServiceProviderE2 and the cached ServiceSupplier chain into them.
     */
    public app.sensor.MultiInputFactory compositeProviderFactoryG2;
    public dagger.internal.Provider staticQuinaryProvider;
    public dagger.internal.Provider sdkMergingProvider;
    public dagger.internal.InstanceFactory injectHandlerInstance;
    public dagger.internal.InstanceFactory uploadConfigInstance;
    public ComponentFactory componentFactoryH2;
    public dagger.internal.Provider triadDefaultProvider;
    public dagger.internal.Provider configuredCombiningProvider;
    public dagger.internal.InstanceFactory sourceHandlerInstance;
    public dagger.internal.Provider uploadDependentProvider;
    public ProviderFactory2 providerFactoryI2;
    public ServiceFactory10 sdkPairFactory;
    public dagger.internal.Provider contextChainProvider;
    public dagger.internal.InstanceFactory alternateOptionsHandlerInstance;
    public dagger.internal.Provider sixInputProvider;
    public ProviderFactory2 providerFactoryJ2;
    public app.sensor.ForwardingFactory linkForwardingFactory;
    public inject.InjectFactory contextInjectFactory;
    public dagger.internal.InstanceFactory rulesHandlerInstance;
    public dagger.internal.Provider indexedChainedProvider;
    public SensorComponentFactory2 sensorComponentFactoryK2;
    public app.sensor.MergingFactory serviceGraphFactory;
    public app.sensor.DependentFactory contextDependentAltFactory;
    /**
     * Input to eight separate DoubleCheck wrappers in wireServices (databaseProviderv2,
     * databaseProviderN2, the local sourceProvider, and the inner providers of serviceFactoryB2,
     * componentFactoryH2, componentFactoryS2, serviceFactoryT2 and sensorServiceFactoryU2), so
     * those eight each keep their own cached object rather than sharing one.
     */
    public dagger.internal.Provider handlerSetProvider;
    public dagger.internal.Provider fourInputProvider;
    public app.sensor.MergingFactory componentFactoryL2;
    public dagger.internal.Provider serviceCombiningProvider;
    public dagger.internal.Provider contextInjectProvider;
    public dagger.internal.Provider handlerInjectProvider;
    public dagger.internal.Provider junctionWiringProvider;
    public ProviderFactory2 providerFactoryM2;
    public dagger.internal.Provider httpGroupProvider;
    public dagger.internal.Provider staticSecondaryProvider;
    public ContextProvider contextResourceAltFactory;
    public DependencyFactory contextIndexedPairFactory;
    public dagger.internal.Provider databaseProviderN2;
    public dagger.internal.Provider sixInputBinaryProvider;
    public dagger.internal.Provider quaternaryInjectProvider;
    public dagger.internal.Provider builderProvider;
    public ServiceFactory10 contextPairAltFactory;
    public app.sensor.MergingFactory componentFactoryO2;
    public dagger.internal.Provider quaternaryDependentProvider;
    public dagger.internal.InstanceFactory sensorManagerInstance;
    public dagger.internal.Provider configuredWiringProvider;
    public app.sensor.CombiningFactory serviceFactoryP2;
    /**
     * Direct input to all twelve providers that wireServices hands to
     * ProcessorConfigBinderProvider, from databaseProviderd3 through the inline CombiningFactory
     * that ends that call.
     */
    public dagger.internal.Provider chainedDependentProvider;
    public dagger.internal.InstanceFactory sensorSourceInstance;
    public dagger.internal.Provider wiringChainProvider;
    public ServiceFactory2 serviceFactoryQ2;
    public dagger.internal.Provider chainedInjectProvider;
    public app.sensor.CombiningFactory chainedStaticFactory;
    public dagger.internal.Provider quaternaryIndexedProvider;
    public ServiceFactory2 serviceFactoryR2;
    public dagger.internal.Provider defaultSecondaryProvider;
    public SystemServiceProvider contextBoundFallbackFactory;
    public dagger.internal.Provider uploadCoupledProvider;
    public app.sensor.MergingFactory componentFactoryS2;
    public dagger.internal.Provider sharedSecondaryProvider;
    public SensorPipelineFactory sensorPipelineFactory;
    public dagger.internal.Provider quaternaryUploadProvider;
    public ServiceFactory2 serviceFactoryT2;
    public app.sensor.CombiningFactory contextCombiningFactory;
    public JobFactory jobFactory;
    public dagger.internal.Provider filterEngineWiringProvider;
    public SensorServiceFactory sensorServiceFactoryU2;
    public dagger.internal.Provider standaloneTertiaryProvider;
    public FiveInputFactory fiveInputFactory;
    public dagger.internal.Provider binaryQuaternaryProvider;
    /** The initializer's networkGroupProvider: the one GroupFactory (ServiceFactory7) wireServices builds. */
    public GroupFactory networkGroupProvider;
    /**
     * Read by a large share of the factories built in wireServices, including the nested
     * CombiningFactory inside componentFactoryL2 and the SensorFactory inside
     * networkGroupProvider; each captures the reference this field holds at that moment.
     */
    public dagger.internal.Provider chainedStandaloneProvider;
    public dagger.internal.Provider staticInjectProvider;
    public dagger.internal.Provider fourInputBinaryProvider;
    public inject.InjectFactory switchingProviderW2;
    public dagger.internal.Provider quaternaryCombinedProvider;
    public dagger.internal.Provider sharedTertiaryProvider;
    public dagger.internal.Provider multiInputProvider;
    public ComponentFactory5 componentFactoryX2;
    public dagger.internal.Provider triadProvider;
    public dagger.internal.Provider junctionProvider;
    public dagger.internal.InstanceFactory appInfoInstance;
    public ServiceFactory2 serviceFactoryY2;
    public dagger.internal.Provider defaultTertiaryProvider;
    public dagger.internal.Provider junctionDependentProvider;
    public dagger.internal.Provider standaloneQuaternaryProvider;
    public app.sensor.CombiningFactory serviceFactoryZ2;
    public dagger.internal.Provider sharedRootProvider;
    public inject.InjectFactory contextWiringInjectFactory;
    public ContextProvider contextResourceStoreFactory;
    public dagger.internal.InstanceFactory filterEngineProviderInstance;
    public linking.LinkFactory serviceFactorya3;
    public dagger.internal.InstanceFactory contextInstance;
    public wiring.WiringFactory staticWiringFactory;
    public dagger.internal.Provider resourceChainProvider;
    public dagger.internal.Provider sharedQuinaryProvider;
    public ProviderFactory2 providerFactoryb3;
    public SystemServiceProvider contextFactory;
    public inject.InjectFactory staticInjectFactory;
    public dagger.internal.Provider contextSourceProvider;
    public dagger.internal.Provider sixInputInjectProvider;
    public dagger.internal.Provider databaseProviderc3;
    public dagger.internal.Provider contextPairProvider;
    public dagger.internal.Provider compositeProvider;
    public dagger.internal.Provider combiningDependentProvider;
    public dagger.internal.Provider groupProvider;
    public dagger.internal.Provider databaseProviderd3;
    public dagger.internal.Provider chainedContextProvider;
    public dagger.internal.Provider quintupleProvider;
    public dagger.internal.Provider mergingUnaryProvider;
    public inject.InjectFactory groupInjectFactory;
    public dagger.internal.Provider databaseProvidere3;
    public dagger.internal.InstanceFactory configurationInstance;
    public dagger.internal.Provider ternaryCompositeProvider;
    public dagger.internal.Provider staticTertiaryInjectProvider;
    public dagger.internal.Provider filterEngineTriSourceProvider;
    public dagger.internal.Provider databaseProviderf3;
    public dagger.internal.Provider configuredProvider;
    /**
     * Read by wireServices directly and inside networkStateProvider, switchingProviderW2, the two
     * factories built over switchingSource, databaseProviderk3, networkForwardedProvider and both
     * SextupleFactory chains.
     */
    public dagger.internal.Provider assemblyProvider;
    public dagger.internal.Provider quaternaryMixedProvider;
    public dagger.internal.Provider filterEngineMergingProvider;
    public dagger.internal.Provider databaseProviderg3;
    public dagger.internal.Provider configuredDependentProvider;
    public dagger.internal.Provider coupledAssemblyProvider;
    public dagger.internal.Provider assemblyWiringProvider;
    public dagger.internal.InstanceFactory manualStateManagerInstance;
    public dagger.internal.Provider databaseProviderh3;
    public dagger.internal.InstanceFactory sensorRegistryInstance;
    public wiring.WiringFactory contextWiringFactory;
    public dagger.internal.Provider boundPairProvider;
    public dagger.internal.Provider junctionInjectProvider;
    public dagger.internal.Provider databaseProvideri3;
    public dagger.internal.InstanceFactory filterEngineInstance;
    public dagger.internal.Provider contextWiringProvider;
    public dagger.internal.Provider triLinkInjectProvider;
    public dagger.internal.Provider defaultQuinaryProvider;
    public dagger.internal.Provider databaseProviderj3;
    public dagger.internal.Provider standaloneProvider;
    public dagger.internal.Provider staticDependentProvider;
    public dagger.internal.Provider binaryInjectProvider;
    public dagger.internal.Provider filterEngineIndexedProvider;
    public dagger.internal.Provider databaseProviderk3;
    public dagger.internal.Provider secondaryStandaloneProvider;
    public dagger.internal.Provider chainedCombiningProvider;
    public dagger.internal.Provider sourceDependentProvider;
    public dagger.internal.Provider coordinatorProvider;
    public dagger.internal.Provider databaseProviderl3;
    public dagger.internal.Provider combinedStandaloneProvider;
    public app.sensor.CombiningFactory reverseCombiningFactory;
    public wiring.WiringFactory staticCombiningWiringFactory;
    public dagger.internal.Provider resourceBinaryProvider;
    public dagger.internal.Provider databaseProviderm3;
    public app.sensor.DependentFactory contextDependentFactory;
    public dagger.internal.Provider assemblyInputProvider;
    public dagger.internal.InstanceFactory configProviderInstance;
    public dagger.internal.Provider resourceDependentProvider;
    public dagger.internal.Provider databaseProvidern3;
    public dagger.internal.Provider forwardedContextProvider;
    public dagger.internal.Provider bindingTriInputProvider;
    public dagger.internal.Provider octetProvider;
    public dagger.internal.Provider triadUploadProvider;
    public dagger.internal.Provider databaseProvidero3;
    public dagger.internal.InstanceFactory locationProviderInstance;
    public app.sensor.SourceFactory contextSourceFactory;
    public dagger.internal.Provider indexedChainProvider;
    public dagger.internal.Provider adjacentProvider;
    public dagger.internal.Provider networkStateDependentProvider;
    public SwitchingProviderFactory locationTriSourceFactory;
    public dagger.internal.Provider bindingTripleProvider;
    public ContextProvider contextResourceAuxFactory;
    public dagger.internal.Provider alternateAdjacentProvider;
    public dagger.internal.Provider databaseProviderq3;
    public ServiceFactory8 locationTriInputFactory;
    public dagger.internal.Provider forwardingDependentProvider;
    public dagger.internal.Provider resourceBindingProvider;
    public dagger.internal.Provider networkStateProvider;
    public dagger.internal.Provider networkResourceProvider;
    public ContextProviderFactory locationTriLinkFactory;
    public dagger.internal.Provider featureProvider;
    public app.sensor.SourceFactory contextSourceAuxFactory;
    public dagger.internal.Provider networkLinkedProvider;
    public dagger.internal.Provider databaseProviders3;
    public ServiceFactory10 locationPairFactory;
    public SystemServiceProvider contextBoundAltFactory;
    public binding.BindingFactory sourceBindingFactory;
    public dagger.internal.Provider networkChainProvider;
    public dagger.internal.Provider networkTriggeredProvider;
    public SensorComponentFactory2 registryTernaryFactory;
    public app.sensor.SourceFactory contextSourceAltFactory;
    public dagger.internal.Provider wideProvider;
    public dagger.internal.Provider networkScopedProvider;
    public ComponentFactory5 networkTriadFactory;
    public app.sensor.DependentFactory locationDependentFactory;
    public dagger.internal.Provider groupBindingProvider;
    public dagger.internal.Provider indexedFixedProvider;
    /**
     * Read in wireServices by eight factories: serviceFactoryw2, providerFactoryI2,
     * providerFactoryJ2, providerFactoryM2, serviceFactoryP2, serviceFactoryQ2, serviceFactoryR2
     * and serviceFactoryZ2.
     */
    public dagger.internal.Provider databaseProviderv2;
    public dagger.internal.Provider networkForwardedProvider;
    public ServiceProviderFactory3 forwardedUnaryFactory;
    public dagger.internal.Provider staticTertiaryProvider;
    public dagger.internal.Provider sextupleProvider;
    public app.sensor.CombiningFactory serviceFactoryw2;
    public dagger.internal.Provider networkCoupledProvider;
    public app.sensor.MergingFactory locationMergingFactory;
    public dagger.internal.Provider gatedProvider;
    public dagger.internal.Provider indexedWiringProvider;
    /**
     * Read by providerFactoryy2, serviceFactorya3 and providerFactoryb3, so its single cached
     * object reaches SensorHubProvider along three argument paths.
     */
    public dagger.internal.Provider databaseProviderx2;
    public dagger.internal.Provider uploadTriInputProvider;
    public app.sensor.MergingFactory alternateLocationMergingFactory;
    public SystemServiceProvider contextBoundPairFactory;
    public dagger.internal.Provider binaryBindingProvider;
    public ProviderFactory2 providerFactoryy2;
    public dagger.internal.Provider resourceScopedProvider;
    public wiring.WiringFactory forwardedWiringFactory;
    public dagger.internal.Provider pairedSourceProvider;
    public dagger.internal.Provider coupledSourceProvider;
    public linking.LinkFactory serviceFactoryz2;
    public wiring.WiringFactory configuredWiringFactory;

    @Override
    public Stoppable getStoppable() {
        // A provider bound to another type fails here with ClassCastException at call time rather
        // than during wiring; whether repeated calls return the same object depends on how the
        // field's provider was built.
        return (Stoppable) linkProvider.get();
    }

    @Override
    public SessionListener getSessionListener() {
        // Each getter reads a different provider field, fifteen in all, so no two getters here
        // share a provider.
        return (SessionListener) fourInputBinaryProvider.get();
    }

    @Override
    public LifecycleActions getLifecycleActions() {
        return (LifecycleActions) binaryQuaternaryProvider.get();
    }

    @Override
    public SdkFacade getSdkFacade() {
        return (SdkFacade) serviceCombiningProvider.get();
    }

    @Override
    public SuspendTask getSuspendTask() {
        return (SuspendTask) fourInputProvider.get();
    }

    @Override
    public Flushable getDataUploader() {
        // The uploader comes out of sixInputProvider typed as Flushable, so callers see only what
        // that interface offers.
        return (Flushable) sixInputProvider.get();
    }

    @Override
    public Lifecycle2 getLifecycle() {
        return (Lifecycle2) builderProvider.get();
    }

    @Override
    public RequestProcessor getRequestProcessor() {
        return (RequestProcessor) sixInputBinaryProvider.get();
    }

    @Override
    public SensorDataProcessor getDataProcessor() {
        return (SensorDataProcessor) httpGroupProvider.get();
    }

    @Override
    public StateObservable getStateObservable() {
        return (StateObservable) sharedRootProvider.get();
    }

    @Override
    public SettingsProvider getSettingsProvider() {
        return (SettingsProvider) triLinkInjectProvider.get();
    }

    @Override
    public StorageWriter getStorageWriter() {
        return (StorageWriter) triadDefaultProvider.get();
    }

    @Override
    public ModelDescriptorProvider getModelDescriptorProvider() {
        return (ModelDescriptorProvider) contextPairProvider.get();
    }

    @Override
    public Enablement getEnablement() {
        return (Enablement) staticBinaryProvider.get();
    }

    @Override
    public ApplicationStartInfoProvider getConfigProvider() {
        return (ApplicationStartInfoProvider) chainedContextProvider.get();
    }

    @Override
    public kotlinx.coroutines.CoroutineScope getCoroutineScope() {
        // Returns the process-wide GlobalScope instead of a provider value, so work launched
        // through this scope is bound to no job owned by this component and nothing here cancels
        // it.
        return kotlinx.coroutines.GlobalScope.INSTANCE;
    }

    /**
     * Builds the provider graph in dependency order. Several fields assigned here are read by
     * later statements in this same method, for example databaseProviderv2, databaseProviderx2,
     * databaseProviderN2, compositeProviderFactoryG2 and databaseProviderc3. Moving an assignment
     * below its first reader hands that reader null or a stale value. Fields such as
     * chainedStandaloneProvider, filterEngineWiringProvider, handlerSetProvider and chainedDependentProvider are only
     * read here, so they must be wired beforehand.
     */
    public void wireServices(SensorEventStreamProvider sensorEventStreamProvider) {
        // This local is used once, as the input to networkStateProvider.
        ServiceComponentFactory serviceComponentFactor = new ServiceComponentFactory(assemblyProvider, contextBoundPairFactory, 2);
        // Both inputs come from fields this method never assigns; the DoubleCheck makes
        // networkStateProvider build its object on the first get and return that same object
        // afterwards.
        networkStateProvider = DoubleCheck.provider(new app.sensor.IndexedScopeFactory(5, serviceComponentFactor));

        // SensorPipelineManager: 8 dependencies
        SensorPipelineManager pipelineManager = new SensorPipelineManager(
                coupledAssemblyProvider,
                indexedFixedProvider,
                chainedStandaloneProvider,
                dependentChainProvider,
                adjacentProvider,
                alternateAdjacentProvider,
                quaternaryIndexedProvider,
                filterEngineTriSourceProvider,
                0
        );

        // The local manager is wrapped once, so networkLinkedProvider holds the only DoubleCheck
        // around it.
        networkLinkedProvider = DoubleCheck.provider(new binding.BindingFactory(13, pipelineManager));
        // networkChainProvider and networkScopedProvider both read configuredProvider but each has
        // its own DoubleCheck, so each caches its own built object; like networkStateProvider,
        // both read only fields set outside this method.
        networkChainProvider = DoubleCheck.provider(new app.sensor.MergingFactory(configuredProvider, defaultSecondaryProvider, quaternaryCombinedProvider, 7));
        networkScopedProvider = DoubleCheck.provider(new ComponentFactory5(configuredProvider, quintupleProvider, defaultTertiaryProvider, 3));

        // Built from handlerSetProvider alone; as a DoubleCheck, its first get builds the
        // DependentFactory result and every later get, from any of the factories that read it,
        // returns that result.
        databaseProviderv2 = DoubleCheck.provider(new app.sensor.DependentFactory(handlerSetProvider, 21));

        // serviceFactoryw2 is stored without a DoubleCheck and is read only as the first
        // SensorHubProvider argument.
        serviceFactoryw2 = new app.sensor.CombiningFactory(databaseProviderv2, chainedStandaloneProvider, 12);

        // sourceProvider and sourceFactory are two stacked DoubleCheck wrappers held only in
        // locals, reachable solely through databaseProviderx2.
        dagger.internal.Provider sourceProvider = DoubleCheck.provider(new wiring.WiringFactory(handlerSetProvider, 12));

        dagger.internal.Provider sourceFactory = DoubleCheck.provider(new app.sensor.DependentFactory(sourceProvider, 7));

        // reverseCombiningFactory and staticSecondaryProvider come from fields this method never
        // assigns, so their values at this moment are what databaseProviderx2 keeps.
        databaseProviderx2 = DoubleCheck.provider(new ServiceFactory8(sourceFactory, staticSecondaryProvider, reverseCombiningFactory, 1));

        providerFactoryy2 = new ProviderFactory2(
                databaseProviderx2,
                resourceBindingProvider,
                0);

        // LinkFactory takes its integer first, as do ForwardingFactory, BindingFactory,
        // IndexedScopeFactory and the SensorProviderFactory3 call that builds databaseProviderq3;
        // the other factories here that take an integer take it last.
        serviceFactoryz2 = new linking.LinkFactory(2, contextBoundAltFactory, resourceBindingProvider);

        // AudioServiceProvider is built here with 0 and again for locationServiceProviderE2 with
        // 1; the two are separate, unshared objects.
        componentFactoryA2 = new feature.FeatureFactory((Provider) new AudioServiceProvider(contextResourceFactory, 0), chainedStandaloneProvider, filterEngineWiringProvider, 1);

        // The inner WiringFactory is cached by its own DoubleCheck, separate from
        // databaseProviderN2 although both wrap a WiringFactory over handlerSetProvider.
        serviceFactoryB2 = new app.sensor.CombiningFactory(
                DoubleCheck.provider(new wiring.WiringFactory(handlerSetProvider, 20)),
                filterEngineWiringProvider,
                13
        );

        // This SensorProviderFactory3 call passes five providers and no integer, a different
        // constructor from the one that builds databaseProviderq3; the result is stored uncached.
        providerFactoryC2 = new SensorProviderFactory3(
                contextBoundAltFactory,
                staticSecondaryProvider,
                contextBoundPairFactory,
                filterEngineWiringProvider,
                contextResourceAuxFactory
        );

        // The same instance backs both the outer factory and its inner dependency
        binding.BindingFactory serviceProvider = new binding.BindingFactory(7, contextBindingFactory);
        // serviceProvider is not itself cached; only the outer ProviderFactory2 is, and
        // databaseProviderD2 must be set before locationServiceProviderE2 reads it.
        databaseProviderD2 = DoubleCheck.provider(new ProviderFactory2(serviceProvider,
                new ServiceFactory2(serviceProvider, contextChainProvider, 3), 12
        ));

        // The chain databaseProviderD2 to locationServiceProviderE2 to compositeProviderFactoryG2
        // has to keep this order, since each step takes the previous field as its first argument.
        locationServiceProviderE2 = new LocationServiceProvider(
                databaseProviderD2,
                DoubleCheck.provider(new app.sensor.DependentFactory(new AudioServiceProvider(contextResourceFactory, 1), 5)),
                staticSecondaryProvider,
                contextChainProvider,
                6
        );

        // contextProviderF2 is read twice below, by the ServiceSupplier and by the ServiceFactory8
        // behind switchingSource, so both see this one ContextProvider.
        contextProviderF2 = new ContextProvider(contextInstance, 1);

        // The same serviceSupplier goes into the cached ProviderFactory2 twice, directly and
        // through providerFactory2b; the resulting local doubleCheck is read only by
        // compositeProviderFactoryG2.
        ServiceSupplier serviceSupplier = new ServiceSupplier(contextProviderF2, contextSourceAltFactory, 3);
        ProviderFactory2 providerFactory2b = new ProviderFactory2(serviceSupplier, contextChainProvider, 5);
        dagger.internal.Provider doubleCheck = DoubleCheck.provider(new ProviderFactory2(serviceSupplier, providerFactory2b, 17));

        // Seven arguments: the location chain, the cached supplier chain, four fields this method
        // does not assign, and a trailing integer.
        compositeProviderFactoryG2 = new app.sensor.MultiInputFactory(
                locationServiceProviderE2,
                doubleCheck,
                resourceBindingProvider,
                sourceBindingFactory,
                chainedStandaloneProvider,
                staticSecondaryProvider,
                2
        );

        // componentFactoryH2 brings its own DoubleCheck over a DependentFactory on
        // handlerSetProvider, so it does not share the cache held by databaseProviderv2 even
        // though both wrap DependentFactory over the same field.
        componentFactoryH2 = new ComponentFactory(
                compositeProviderFactoryG2,
                handlerInjectProvider,
                staticRootProvider,
                chainedStandaloneProvider,
                filterEngineWiringProvider,
                DoubleCheck.provider(new app.sensor.DependentFactory(handlerSetProvider, 3)),
                resourceBindingProvider,
                0
        );

        // providerFactoryI2, providerFactoryJ2 and providerFactoryM2 get identical providers and
        // differ only in the trailing integer; they are distinct objects, each passed to
        // SensorHubProvider in its own position.
        providerFactoryI2 = new ProviderFactory2(
                databaseProviderv2,
                chainedStandaloneProvider,
                15);

        providerFactoryJ2 = new ProviderFactory2(
                databaseProviderv2,
                chainedStandaloneProvider,
                1);

        sensorComponentFactoryK2 = new SensorComponentFactory2(
                compositeProviderFactoryG2,
                handlerInjectProvider,
                chainedStandaloneProvider,
                2
        );

        // The nested CombiningFactory is created fresh for componentFactoryL2 and not cached;
        // chainedStandaloneProvider reaches componentFactoryL2 both through it and directly.
        componentFactoryL2 = new app.sensor.MergingFactory(
                new app.sensor.CombiningFactory(
                        chainedStandaloneProvider,
                        filterEngineWiringProvider,
                        10),
                handlerInjectProvider,
                chainedStandaloneProvider,
                3
        );

        providerFactoryM2 = new ProviderFactory2(
                databaseProviderv2,
                chainedStandaloneProvider,
                3);

        // databaseProviderN2 has two readers, componentFactoryO2 and serviceFactoryY2, both below,
        // so this assignment must precede them and both share its one cached object.
        databaseProviderN2 = DoubleCheck.provider(new wiring.WiringFactory(handlerSetProvider, 24));

        componentFactoryO2 = new app.sensor.MergingFactory(
                databaseProviderN2,
                chainedStandaloneProvider,
                filterEngineWiringProvider,
                0
        );

        // serviceFactoryP2 and serviceFactoryZ2 share their providers with serviceFactoryw2 and
        // differ only in the trailing integer; serviceFactoryQ2 and serviceFactoryR2 form the same
        // kind of pair as ServiceFactory2.
        serviceFactoryP2 = new app.sensor.CombiningFactory(databaseProviderv2, chainedStandaloneProvider, 18);

        serviceFactoryQ2 = new ServiceFactory2(
                databaseProviderv2,
                chainedStandaloneProvider,
                8);

        serviceFactoryR2 = new ServiceFactory2(
                databaseProviderv2,
                chainedStandaloneProvider,
                12);

        // The ChainedFactory over handlerSetProvider gets its own DoubleCheck, so
        // componentFactoryS2 holds a cache no other field shares.
        componentFactoryS2 = new app.sensor.MergingFactory(
                DoubleCheck.provider(new app.sensor.ChainedFactory(handlerSetProvider, 15)),
                chainedStandaloneProvider,
                filterEngineWiringProvider,
                12
        );

        serviceFactoryT2 = new ServiceFactory2(
                DoubleCheck.provider(new app.sensor.DependentFactory(handlerSetProvider, 10)),
                filterEngineWiringProvider,
                4
        );

        // sensorServiceFactoryU2 is stored uncached, like every typed factory field this method
        // assigns; each dagger.internal.Provider field it assigns holds a DoubleCheck wrapper
        // instead.
        sensorServiceFactoryU2 = new SensorServiceFactory(
                resourceBindingProvider,
                DoubleCheck.provider(new app.sensor.DependentFactory(handlerSetProvider, 29)),
                chainedStandaloneProvider,
                filterEngineWiringProvider,
                2
        );

        // The nested SensorFactory is built fresh inside this call and is reachable only through
        // networkGroupProvider.
        networkGroupProvider = new GroupFactory(
                junctionInjectProvider,
                chainedStandaloneProvider,
                filterEngineWiringProvider,
                contextResourceAltFactory,
                new app.sensor.ChainedFactory(
                        new SensorFactory(
                                chainedStandaloneProvider,
                                filterEngineWiringProvider,
                                indexedChainProvider,
                                new app.sensor.ForwardingFactory(2, contextBoundFallbackFactory),
                                staticSecondaryProvider,
                                sensorRegistryInstance,
                                uploadDependentProvider,
                                locationProviderInstance
                        ),
                        0
                ),
                2
        );

        // switchingProviderW2 wraps assemblyProvider directly and is not cached; it is passed to
        // SensorHubProvider right after networkGroupProvider.
        switchingProviderW2 = new inject.InjectFactory(assemblyProvider, 25);

        componentFactoryX2 = new ComponentFactory5(
                chainedStandaloneProvider,
                filterEngineWiringProvider,
                resourceBindingProvider,
                1);

        serviceFactoryY2 = new ServiceFactory2(
                databaseProviderN2,
                filterEngineWiringProvider,
                13);

        serviceFactoryZ2 = new app.sensor.CombiningFactory(
                databaseProviderv2,
                chainedStandaloneProvider,
                7);

        // Shared by the two factories below
        ProviderFactory2 supplierFactory = new ProviderFactory2(
                filterEngineWiringProvider,
                DoubleCheck.provider(
                        new app.sensor.FixedFactory(14)
                ),
                18);

        // serviceFactorya3 and providerFactoryb3 both take databaseProviderx2 and the shared
        // supplierFactory, whose inner FixedFactory is cached by DoubleCheck and needs no provider
        // inputs.
        serviceFactorya3 = new linking.LinkFactory(
                4,
                databaseProviderx2,
                supplierFactory);

        // providerFactoryb3 is the last of the 26 fields passed, in order, to SensorHubProvider;
        // that call then appends a MergingFactory and a ServiceFactory2 built over
        // switchingSource, for 28 arguments.
        providerFactoryb3 = new ProviderFactory2(
                databaseProviderx2,
                supplierFactory,
                4);

        // This single wrapped instance feeds both of the last two arguments of SensorHubProvider
        // below, so the two entries share it.
        dagger.internal.Provider switchingSource = DoubleCheck.provider(new inject.InjectFactory(
                new ServiceFactory8(contextProviderF2, contextChainProvider, contextSourceAuxFactory, 2), 2));

        // The argument order must match the SensorHubProvider constructor. Every field listed
        // must already be assigned above, because the constructor gets the current value of each
        // one.
        databaseProviderc3 = DoubleCheck.provider(new SensorHubProvider(
                serviceFactoryw2,
                providerFactoryy2,
                serviceFactoryz2,
                componentFactoryA2,
                serviceFactoryB2,
                providerFactoryC2,
                componentFactoryH2,
                providerFactoryI2,
                providerFactoryJ2,
                sensorComponentFactoryK2,
                componentFactoryL2,
                providerFactoryM2,
                componentFactoryO2,
                serviceFactoryP2,
                serviceFactoryQ2,
                serviceFactoryR2,
                componentFactoryS2,
                serviceFactoryT2,
                sensorServiceFactoryU2,
                networkGroupProvider,
                switchingProviderW2,
                componentFactoryX2,
                serviceFactoryY2,
                serviceFactoryZ2,
                serviceFactorya3,
                providerFactoryb3,
                new app.sensor.MergingFactory(switchingSource, filterEngineWiringProvider, assemblyProvider, 9),
                new ServiceFactory2(switchingSource, assemblyProvider, 1)
        ));

        // From here the statements build the twelve inputs of ProcessorConfigBinderProvider, and
        // none of them reads a field assigned above this line, so this half does not depend on the
        // SensorHubProvider half.
        databaseProviderd3 = DoubleCheck.provider(new binding.BindingTripleFactory((Provider) filterEngineInstance, (Provider) sensorRegistryInstance, (Provider) chainedDependentProvider, 2));

        // databaseProvidere3 and databaseProviderf3 depend only on fields set outside this method,
        // so their order among the neighbouring database providers is free.
        databaseProvidere3 = DoubleCheck.provider(new ProviderFactory2(chainedStandaloneProvider, chainedDependentProvider, 10));

        databaseProviderf3 = DoubleCheck.provider(new wiring.WiringFactory(chainedDependentProvider, 22));

        // databaseProviderg3 is read only by databaseProviderh3, so it must come first but is not
        // itself one of the ProcessorConfigBinderProvider inputs.
        databaseProviderg3 = DoubleCheck.provider(new ServiceComponentFactory(contextInstance, configProviderInstance, 1));

        // The holder is wrapped by dagger.internal.InstanceFactory.create and passed only into databaseProviderh3.
        SensorFlowHolder sensorFlowHolder = new SensorFlowHolder(staticInjectProvider, staticInjectProvider, new inject.InjectFactory(filterEngineWiringProvider, 7),
                quaternaryInjectProvider, chainedInjectProvider, uploadDependentProvider, resourceBindingProvider, chainedStandaloneProvider, staticTertiaryInjectProvider);

        // The SensorFlowHolder above receives staticInjectProvider as both its first and second
        // argument, and sdkConfigurationInstance reaches databaseProviderh3 directly while
        // databaseProviderg3 supplies the cached ServiceComponentFactory.
        databaseProviderh3 = DoubleCheck.provider(new BindingProviderFactory(sdkConfigurationInstance, databaseProviderg3,
                dagger.internal.InstanceFactory.create(new PabloDelegateFactory(sensorFlowHolder)), chainedDependentProvider, 1));

        // databaseProvideri3 reaches ProcessorConfigBinderProvider only through sensorComponents
        // and databaseProviderj3.
        databaseProvideri3 = DoubleCheck.provider(new app.sensor.ChainedFactory(indexedFixedProvider, 11));

        // This local contextFactory hides the SystemServiceProvider field of the same name for the
        // rest of the method; if it were removed, the next line would refer to the field instead.
        dagger.internal.Provider contextFactory = DoubleCheck.provider(new app.sensor.ForwardingFactory(1, contextResourceAltFactory));
        dagger.internal.Provider sensorComponents = DoubleCheck.provider(new SensorComponentFactory2(databaseProvideri3, chainedStandaloneProvider, contextFactory, 8));
        databaseProviderj3 = DoubleCheck.provider(new ProviderFactory2(chainedDependentProvider, sensorComponents, 6));

        databaseProviderk3 = DoubleCheck.provider(new ComponentFactory5(chainedDependentProvider, assemblyProvider, standaloneProvider, 10));

        // databaseProviderl3 and databaseProviderm3 both build a CombiningFactory with
        // chainedDependentProvider second, and each keeps its own DoubleCheck.
        databaseProviderl3 = DoubleCheck.provider(new app.sensor.CombiningFactory(filterEngineIndexedProvider, chainedDependentProvider, 5));

        databaseProviderm3 = DoubleCheck.provider(new app.sensor.CombiningFactory(standaloneTertiaryProvider, chainedDependentProvider, 11));

        // databaseProvidern3 is not passed to ProcessorConfigBinderProvider directly; it reaches
        // it only inside databaseProvidero3, which must therefore follow it.
        databaseProvidern3 = DoubleCheck.provider(new ServiceFactory2(indexedFixedProvider, dependentChainProvider, 10));

        databaseProvidero3 = DoubleCheck.provider(new app.sensor.CombiningFactory(databaseProvidern3, chainedDependentProvider, 0));

        networkStateDependentProvider = DoubleCheck.provider(new app.sensor.SourceFactory(sdkConfigurationInstance, 3));

        // Reads networkStateDependentProvider from the line above together with
        // sdkConfigurationInstance, which that provider already wraps, so databaseProviderq3
        // receives the instance both directly and through the cached SourceFactory.
        databaseProviderq3 = DoubleCheck.provider(new SensorProviderFactory3(1, filterEngineInstance, filterEngineIndexedProvider, networkStateDependentProvider, sdkConfigurationInstance, chainedDependentProvider));

        // networkResourceProvider has one reader here, databaseProviders3, so it must be assigned
        // first.
        networkResourceProvider = DoubleCheck.provider(new app.sensor.CombiningFactory(sixInputInjectProvider, dependentChainProvider, 4));

        databaseProviders3 = DoubleCheck.provider(new ProviderFactory2(chainedDependentProvider,
                networkResourceProvider,
                16));

        // The twelve inputs run databaseProviderd3, e3, f3, h3, j3, k3, l3, m3, o3, q3, s3 and a
        // fresh cached CombiningFactory; g3, i3 and n3 are absent because they arrive inside h3,
        // j3 and o3. The local sensors is read only by networkTriggeredProvider.
        dagger.internal.Provider sensors = DoubleCheck.provider(new ProcessorConfigBinderProvider(
                databaseProviderd3,
                databaseProvidere3,
                databaseProviderf3,
                databaseProviderh3,
                databaseProviderj3,
                databaseProviderk3,
                databaseProviderl3,
                databaseProviderm3,
                databaseProvidero3,
                databaseProviderq3,
                databaseProviders3,
                DoubleCheck.provider(new app.sensor.CombiningFactory(chainedDependentProvider, standaloneQuaternaryProvider, 6))));

        // networkTriggeredProvider is where the two halves meet: its SextupleFactory takes the
        // SensorHubProvider cache databaseProviderc3 and the ProcessorConfigBinderProvider cache
        // sensors, under one outer DoubleCheck.
        networkTriggeredProvider = DoubleCheck.provider(
                new wiring.WiringFactory(new SextupleFactory(
                        assemblyProvider,
                        databaseProviderc3,
                        sensors,
                        dependentChainProvider,
                        configuredProvider,
                        groupProvider, 1),
                        27));

        // networkTriadFactory is the only statement that uses the method's parameter;
        // InstanceFactory.create rejects a null sensorEventStreamProvider, and the result is
        // stored without DoubleCheck.
        networkTriadFactory = new ComponentFactory5(
                dagger.internal.InstanceFactory.create(sensorEventStreamProvider),
                secondaryStandaloneProvider,
                new wiring.WiringFactory(configuredDependentProvider, 8),
                0
        );

        // networkForwardedProvider reads databaseProviderc3 as well, so it shares the same cached
        // SensorHubProvider object with networkTriggeredProvider.
        networkForwardedProvider = DoubleCheck.provider(
                new app.sensor.ChainedFactory(new SensorComponentFactory2(assemblyProvider, databaseProviderc3, dependentChainProvider, 6), 3));

        // None of the inputs here is assigned in this method, so this statement has no ordering
        // tie to the lines above; it reuses four of the providers given to SensorPipelineManager.
        networkCoupledProvider = DoubleCheck.provider(new app.sensor.ChainedFactory(new SextupleFactory(
                assemblyProvider,
                adjacentProvider,
                resourceChainProvider,
                alternateAdjacentProvider,
                dependentChainProvider,
                filterEngineTriSourceProvider,
                2), 17));
    }
}
