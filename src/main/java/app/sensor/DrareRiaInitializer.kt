/*
 * Builds the sensor engine's service container once and publishes it to callers that wait for it.
 * initialize wraps initOnce in start, success and failure logs, and stops any Throwable there.
 * initOnce runs buildEngine inside an atomic update of initState and accepts only an empty state.
 * awaitInitialized suspends until that state holds a component. buildEngine wraps the
 * collaborators carried by SdkComponents as Dagger instance factories and chains a long series of
 * providers onto one ServiceContainer. It then logs start details, launches background coroutines
 * and returns the container, which becomes the published value.
 */
package app.sensor

import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import adapter.ProviderAdapter
import assembly.AssemblyInputFactory
import binding.BindingFactory
import binding.BindingQuadFactory
import binding.BindingTripleFactory
import builder.BuilderFactory
import defaults.DefaultSource
import feature.FeatureFactory
import handlers.HandlerFactory
import inject.InjectFactory
import inject.InjectHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import linking.LinkFactory
import app.sensor.CompositeLogger
import drareria.DrareRiaConfiguration
import support.SupportFactory
import wiring.WiringFactory

/**
 * Tag passed as the first argument to every CompositeLogger call in this file, so all of its log
 * lines can be filtered together.
 */
private const val TAG = "DrareRiaAsyncInit"

/**
 * An Initializer whose only state is initState. A component built here is stored there once and
 * then handed to every caller of awaitInitialized.
 */
class DrareRiaInitializer : Initializer {

    /**
     * Null means not built yet: initOnce proceeds only from null, and awaitInitialized waits for
     * the first non-null value. Being a StateFlow, it keeps the latest value, so callers that
     * arrive after publication get the component at once instead of missing an event.
     */
    val initState = MutableStateFlow<EngineComponent?>(null)

    /**
     * Every Throwable from initOnce is logged here and not rethrown, so the caller returns
     * normally either way. That includes the dispatcher cast failure and the "Already initialized"
     * IllegalStateException on a second call. After a failure initState stays null, so callers of
     * awaitInitialized keep suspending until a later initOnce succeeds.
     */
    override suspend fun initialize(
        sdk: SdkComponents,
        config: DrareRiaConfiguration,
    ) {
        try {
            CompositeLogger.logDebug(TAG, "Async initialization started")
            initOnce(sdk, config)
            // Reached only when initOnce returned without throwing, that is, after the component
            // was stored in initState.
            CompositeLogger.logInfo(TAG, "Async initialization complete")
        } catch( e: Throwable) {
            CompositeLogger.logError(TAG, "Async initialization failed", throwable=e)
        }
    }

    /**
     * Builds the engine and stores it in one step. Unlike initialize, it lets every exception
     * reach its caller, including the check failure when a component is already stored.
     */
    suspend fun initOnce(
        sdk: SdkComponents,
        config: DrareRiaConfiguration,
    ) {
        // update reads the current value, runs the lambda and compare-and-sets the result,
        // rerunning the lambda if the value changed in between. A call made after a component is
        // stored therefore throws from check. Two concurrent first calls may both run buildEngine,
        // but only one result is stored, and the other call's retry fails the check. If
        // buildEngine throws, nothing is stored and initState stays null.
        initState.update { current ->
            check(current == null) { "Already initialized" }
            // Calling the suspend buildEngine inside this lambda compiles because update is an
            // inline function, so the lambda runs within initOnce's own coroutine.
            buildEngine(sdk, config)
        }
    }


    /**
     * Wires the whole graph in one straight pass and returns it as the value published in
     * initState, so ServiceContainer must be an EngineComponent. Each factory receives the values of
     * the fields at the moment it is constructed. A line may only read fields assigned above it.
     * Moving an assignment below its first reader hands that reader an unset field.
     */
    suspend fun buildEngine(
        sdk: SdkComponents,
        config: DrareRiaConfiguration,
    ): ServiceContainer {
        // Taking applicationContext means the graph holds the process-wide Context rather than a
        // possibly shorter-lived one, such as an Activity, that sdk.context might be.
        val context = sdk.context.applicationContext
        // Each collaborator is read from sdk once, before any wiring. The factories below wrap
        // these exact objects, so values that sdk's properties return later do not reach this
        // graph.
        val httpClient = sdk.httpClient
        val uploadConfig = sdk.uploadConfig
        val deviceInfo = sdk.deviceInfo
        val configProvider = sdk.configProvider
        val sdkConfig = sdk.sdkConfiguration
        // Throws ClassCastException when the dispatcher is not a DrareRia. The cast runs
        // before any wiring, and the exception ends up in the catch of initializeAsync.
        val eventDispatcher = sdk.dispatcher as DrareRia
        // Unlike most collaborators read here, networkState is never wrapped by InstanceFactory in
        // this method; its only use is the wireServices call further down.
        val networkState = sdk.networkState
        val sensorManager = sdk.sensorManager
        val sensorSource = sdk.sensorSource
        val locationProvider = sdk.locationProvider
        val sensorRegistry = sdk.sensorRegistry
        val uploadScheduler = sdk.uploadScheduler
        val appInfo = sdk.appInfo
        val filterEngineProvider = sdk.filterEngineProvider
        val filterEngine = sdk.filterEngine
        // Read from the cast dispatcher, so it is reached only when that cast succeeded. The value
        // is wrapped as manualStateManagerInstance near the end of the wiring.
        val stateManager = eventDispatcher.manualStateManager

        // Wire the dependency graph of the service container.
        val pendingHolder = InjectHolder(0)
        // Created empty and filled one field at a time. This same object is later read for
        // logging, used by the launched coroutines and returned as the published component.
        val component = ServiceContainer()
        // DoubleCheck.provider memoizes: the first get() calls the wrapped factory, and later
        // calls return that same object. sharedRootProvider is also handed to CoordinatorFactory
        // and to assemblyCoupledProvider, so both see one instance.
        component.sharedRootProvider = DoubleCheck.provider(SharedFactories.ROOT)
        // InstanceFactory.create wraps an object that is already built and rejects null. Its get()
        // returns that object every time, which is why none of the instance fields are wrapped in
        // DoubleCheck. contextInstance feeds most of the context-based factories below.
        component.contextInstance = InstanceFactory.create(context) as InstanceFactory<*>
        // Not wrapped in DoubleCheck, so whether its get() builds a new value each time is up to
        // ContextBoundFactory. The two providers on the next lines both take this same object.
        component.contextFactory = ContextBoundFactory(component.contextInstance, 0)
        component.contextPairProvider = DoubleCheck.provider(
            IndexedScopeFactory(3, PairedSourceFactory(component.contextInstance, component.contextFactory, 1))
        )
        component.chainedContextProvider = DoubleCheck.provider(IndexedScopeFactory(1, ChainedFactory(component.contextFactory, 5)))
        // The configuration is wrapped only to feed configuredProvider; no other line reads
        // configurationInstance.
        component.configurationInstance = InstanceFactory.create(config) as InstanceFactory<*>
        // Kept local, so configuredProvider, which captures it on the next line, is its only
        // reader.
        val contextForwardingProvider = DoubleCheck.provider(ForwardingFactory(6, InjectFactory(component.contextInstance, 23)))
        // configuredProvider is among the most reused providers here. It feeds the combining,
        // quaternary, triad, quintuple, ternary composite, handler set, HTTP merging, service
        // multi-input and filter-engine octet factories, and all of them share the single value
        // that its DoubleCheck caches.
        component.configuredProvider = DoubleCheck.provider(
            BinaryFactory(component.configurationInstance, contextForwardingProvider, 19)
        )
        // configuredDependentProvider reaches assemblyCoupled, uploadTriad, triadUploadProvider
        // and the final serviceGraphFactory, so it must stay above all four.
        component.configuredDependentProvider = DoubleCheck.provider(DependentFactory(component.configuredProvider, 15))
        component.sensorRegistryInstance = InstanceFactory.create(sensorRegistry) as InstanceFactory<*>
        component.filterEngineInstance = InstanceFactory.create(filterEngine) as InstanceFactory<*>
        // StandaloneFactory(10) and StandaloneFactory(13) are separate objects behind separate
        // DoubleChecks. Each keeps its own cached value even though the class is the same.
        component.standaloneProvider = DoubleCheck.provider(StandaloneFactory(10))
        component.secondaryStandaloneProvider = DoubleCheck.provider(StandaloneFactory(13))
        component.combinedStandaloneProvider = DoubleCheck.provider(
            BindingFactory(10, CombiningFactory(component.standaloneProvider, component.secondaryStandaloneProvider, 22))
        )
        // A plain factory that is reused later by the forwarded provider, by
        // contextDependentWiring, contextTriInput, contextDependentForwarding and groupProvider.
        component.contextDependentFactory = DependentFactory(component.contextInstance, 19)
        component.forwardedContextProvider = DoubleCheck.provider(
            ForwardingFactory(7, BindingFactory(4, component.contextDependentFactory))
        )
        component.locationProviderInstance = InstanceFactory.create(locationProvider) as InstanceFactory<*>
        // Short aliases for the three providers that the location factories below all take. They
        // refer to the same objects as the fields; nothing is copied.
        val forwarded = component.forwardedContextProvider
        val registry = component.sensorRegistryInstance
        val location = component.locationProviderInstance
        // Each of these eleven factories is stored on the component and also passed to
        // AggregateFactory below.
        component.locationTriSourceFactory = TriSourceFactory(forwarded, registry, location)
        component.locationTriInputFactory = TriInputFactory(forwarded, registry, location)
        component.locationTriLinkFactory = TriLinkFactory(forwarded, registry, location)
        component.locationPairFactory = ServiceFactory10(forwarded, location, 0)
        component.registryTernaryFactory = TernaryFactory(registry, forwarded, location, 7)
        component.locationDependentFactory = DependentFactory(location, 28)
        component.forwardedUnaryFactory = UnaryFactory(forwarded, 0)
        component.locationMergingFactory = MergingFactory(forwarded, registry, location, 4)
        component.alternateLocationMergingFactory = MergingFactory(forwarded, registry, location, 5)
        component.forwardedWiringFactory = WiringFactory(forwarded, 25)
        component.forwardedTernaryFactory = TernaryFactory(forwarded, registry, location, 5)
        // Read only by staticBinary on the next line, which then goes into the aggregate.
        component.staticRootProvider = DoubleCheck.provider(StaticFactories.ROOT)
        val staticBinary = BinaryFactory(component.forwardedContextProvider, component.staticRootProvider, 20)
        val locationTernary = TernaryFactory(
            component.forwardedContextProvider, component.sensorRegistryInstance, component.locationProviderInstance, 0
        )
        val alternateLocationTernary = TernaryFactory(
            component.forwardedContextProvider, component.sensorRegistryInstance, component.locationProviderInstance, 3
        )
        val forwardedDependent = DependentFactory(component.forwardedContextProvider, 23)
        val registryCombining = CombiningFactory(component.sensorRegistryInstance, component.forwardedContextProvider, 2)
        // Takes sixteen factories. Every one of them is built only from forwardedContextProvider,
        // sensorRegistryInstance, locationProviderInstance or staticRootProvider, so the aggregate
        // depends on just those four providers.
        val aggregate = AggregateFactory(
            component.locationTriSourceFactory,
            component.locationTriInputFactory,
            component.locationTriLinkFactory,
            component.locationPairFactory,
            component.registryTernaryFactory,
            component.locationDependentFactory,
            component.forwardedUnaryFactory,
            component.locationMergingFactory,
            component.alternateLocationMergingFactory,
            component.forwardedWiringFactory,
            component.forwardedTernaryFactory,
            staticBinary,
            locationTernary,
            alternateLocationTernary,
            forwardedDependent,
            registryCombining,
        )
        // aggregateProvider is read only by AssemblyFactory, much further down, which keeps this
        // line above it.
        component.aggregateProvider = DoubleCheck.provider(DependentFactory(aggregate, 6))
        val defaultWiringSource = DoubleCheck.provider(DefaultFactories.WIRING_SOURCE)
        // defaultWiringProvider is reused by the assembly input, tri-input, binding triple,
        // feature and six-input factories, so it must be assigned before each of them.
        component.defaultWiringProvider = DoubleCheck.provider(WiringFactory(defaultWiringSource, 10))
        val defaultWiringDependent = DoubleCheck.provider(DependentFactory(component.defaultWiringProvider, 17))
        // dependentChainProvider is one of the most widely passed providers in this method. It
        // reaches sdkMergingProvider, the builder, job, junction, sextuple, upload, filter-engine
        // and service chains. Because it is a DoubleCheck, all of them receive one shared instance
        // once any of them calls get().
        component.dependentChainProvider = DoubleCheck.provider(ChainedFactory(defaultWiringDependent, 13))
        component.injectedChainProvider = DoubleCheck.provider(InjectFactory(component.dependentChainProvider, 4))
        // sdkConfigurationInstance wraps the configuration read from sdk. It is distinct from
        // configurationInstance, which wraps the config argument, and it feeds the merging,
        // pipeline, job, coordinator, octet and multi-input factories.
        component.sdkConfigurationInstance = InstanceFactory.create(sdkConfig) as InstanceFactory<*>
        component.sdkMergingProvider = DoubleCheck.provider(
            MergingFactory(
                component.sdkConfigurationInstance, component.dependentChainProvider, component.forwardedContextProvider, 8
            )
        )
        component.configuredCombiningProvider = DoubleCheck.provider(
            CombiningFactory(component.forwardedContextProvider, component.configuredProvider, 15)
        )
        // contextChainProvider is cached once and reused by the quaternary, combining, binding
        // quad, wide and static binary factories.
        component.contextChainProvider = DoubleCheck.provider(ChainedFactory(component.contextInstance, 7))
        component.contextInjectFactory = InjectFactory(component.contextInstance, 15)
        component.contextDependentAltFactory = DependentFactory(component.contextInstance, 9)
        // Wraps contextDependentAltFactory twice, as a DependentFactory inside an InjectFactory,
        // before caching. The bare contextDependentAltFactory is also reused by the two combining
        // factories further down.
        component.contextInjectProvider = DoubleCheck.provider(
            InjectFactory(DependentFactory(component.contextDependentAltFactory, 13), 22)
        )
        // staticSecondaryProvider is read by more than a dozen later factories, from
        // contextMerging through the sensor pipeline, job, triLink and staticBinaryProvider. All
        // of them share its one cached value.
        component.staticSecondaryProvider = DoubleCheck.provider(StaticFactories.SECONDARY)
        val contextMerging = MergingFactory(
            component.contextInjectFactory, component.contextInjectProvider, component.staticSecondaryProvider, 11
        )
        // contextQuaternary and contextMerging both take contextInjectFactory and
        // staticSecondaryProvider, so the quaternary factory receives those inputs both directly
        // and through contextMerging.
        val contextQuaternary = QuaternaryFactory(
            component.contextChainProvider, component.contextInjectFactory, contextMerging,
            component.staticSecondaryProvider, 1
        )
        // quaternaryInjectProvider is reused by quintuple and wideProvider later, as well as by
        // quaternaryDependentProvider on the next line.
        component.quaternaryInjectProvider = DoubleCheck.provider(InjectFactory(contextQuaternary, 8))
        component.quaternaryDependentProvider = DoubleCheck.provider(DependentFactory(component.quaternaryInjectProvider, 20))
        component.chainedDependentProvider = DoubleCheck.provider(ChainedFactory(component.dependentChainProvider, 2))
        component.chainedInjectProvider = DoubleCheck.provider(InjectFactory(component.chainedDependentProvider, 16))
        component.defaultSecondaryProvider = DoubleCheck.provider(DefaultFactories.SECONDARY)
        component.sharedSecondaryProvider = DoubleCheck.provider(SharedFactories.SECONDARY)
        component.contextCombiningFactory = CombiningFactory(
            component.contextDependentAltFactory, component.sharedSecondaryProvider, 20
        )
        // The third standalone provider has its own cache. Through standaloneInject it becomes
        // chainedStandaloneProvider, which the quaternary, quintuple, wide, indexed triad,
        // five-input, binding quad and standalone wiring factories reuse.
        component.standaloneTertiaryProvider = DoubleCheck.provider(StandaloneFactory(15))
        val standaloneInject = InjectFactory(component.standaloneTertiaryProvider, 19)
        component.chainedStandaloneProvider = DoubleCheck.provider(ChainedFactory(standaloneInject, 9))
        component.quaternaryCombinedProvider = DoubleCheck.provider(
            QuaternaryFactory(
                component.contextCombiningFactory, component.dependentChainProvider,
                component.chainedStandaloneProvider, component.configuredProvider, 3
            )
        )
        // triadProvider is passed both to the triad local below and, directly, to serviceGraph and
        // serviceBindings.
        component.triadProvider = DoubleCheck.provider(
            TriadFactory(
                component.configuredProvider, component.defaultSecondaryProvider,
                component.quaternaryCombinedProvider, 4
            )
        )
        component.defaultTertiaryProvider = DoubleCheck.provider(DefaultFactories.TERTIARY)
        // The locals from here down to compositeProvider are reachable only through
        // compositeProvider. contextWiringInjectFactory, staticWiringFactory and
        // staticInjectFactory are also stored, and the handler instances further down read them
        // back from the component.
        val contextDependentWiring = WiringFactory(component.contextDependentFactory, 4)
        component.contextWiringInjectFactory = InjectFactory(contextDependentWiring, 17)
        val contextWiringInjectWiring = WiringFactory(component.contextWiringInjectFactory, 7)
        val staticWiring = WiringFactory(component.staticSecondaryProvider, 9)
        component.staticWiringFactory = staticWiring
        val staticWiringWiring = WiringFactory(staticWiring, 11)
        // SupportFactory(4) and SupportFactory(7), like FixedFactory(8) and FixedFactory(7), are
        // separate plain objects. None is cached, so what their get() returns each time is up to
        // those classes.
        val support = SupportFactory(4)
        val fixed = FixedFactory(8)
        component.staticInjectFactory = InjectFactory(staticWiring, 6)
        val staticInjectWiring = WiringFactory(component.staticInjectFactory, 29)
        val alternateSupport = SupportFactory(7)
        val alternateFixed = FixedFactory(7)
        component.compositeProvider = DoubleCheck.provider(
            CompositeFactory(
                contextWiringInjectWiring, staticWiringWiring, support, fixed, staticInjectWiring,
                alternateSupport, alternateFixed, 1
            )
        )
        // Same two inputs as contextCombiningFactory above but with 9 instead of 20, and it is a
        // separate object that only quintupleProvider receives.
        val contextSharedCombining = CombiningFactory(
            component.contextDependentAltFactory, component.sharedSecondaryProvider, 9
        )
        component.quintupleProvider = DoubleCheck.provider(
            QuintupleFactory(
                component.compositeProvider, contextSharedCombining, component.dependentChainProvider,
                component.chainedStandaloneProvider, component.configuredProvider, 0
            )
        )
        component.ternaryCompositeProvider = DoubleCheck.provider(
            TernaryFactory(
                component.configuredProvider, component.defaultTertiaryProvider, component.quintupleProvider, 4
            )
        )
        val triad = TriadFactory(
            component.triadProvider, component.ternaryCompositeProvider, component.configuredProvider, 7
        )
        // Joins the cached combined, aggregate, chain, merging, combining, quaternary and inject
        // providers with the triad local into one factory. assemblyProvider on the next line
        // caches its result.
        val assembly = AssemblyFactory(
            component.combinedStandaloneProvider,
            component.aggregateProvider,
            component.injectedChainProvider,
            component.sdkMergingProvider,
            component.configuredCombiningProvider,
            component.quaternaryDependentProvider,
            component.chainedInjectProvider,
            triad,
            1,
        )
        // assemblyProvider is one of the most shared providers. It feeds assemblyCoupled, the
        // builder, sensor pipeline, job, five-input, junction, assembly wiring, sextuple,
        // multi-input, coordinator, assemblyCoupledProvider and serviceBindings, so everything
        // above it must be wired first.
        component.assemblyProvider = DoubleCheck.provider(DependentFactory(assembly, 4))
        val assemblyCoupled = CoupledFactory(component.assemblyProvider, component.configuredDependentProvider, 5)
        component.coupledAssemblyProvider = DoubleCheck.provider(InjectFactory(assemblyCoupled, 9))
        // Two WiringFactory objects on contextInstance, with 14 and 26. The first is stored for
        // the feature and builder factories; the second only feeds contextWiringProvider.
        component.contextWiringFactory = WiringFactory(component.contextInstance, 14)
        val contextWiring = WiringFactory(component.contextInstance, 26)
        component.contextWiringProvider = DoubleCheck.provider(WiringFactory(contextWiring, 5))
        component.staticDependentProvider = DoubleCheck.provider(DependentFactory(component.staticSecondaryProvider, 14))
        component.chainedCombiningProvider = DoubleCheck.provider(
            CombiningFactory(component.contextChainProvider, component.staticDependentProvider, 1)
        )
        // Plain and reused by assemblyInput, the first GroupFactory, the builder and the job
        // factory. All four receive this one object.
        component.reverseCombiningFactory = CombiningFactory(
            component.chainedCombiningProvider, component.contextChainProvider, 19
        )
        val assemblyInput = AssemblyInputFactory(
            component.contextWiringProvider, component.contextInjectFactory, component.defaultWiringProvider,
            component.reverseCombiningFactory, 2
        )
        // assemblyInputProvider is the first of the nine cached providers that ModuleSetFactory
        // takes below.
        component.assemblyInputProvider = DoubleCheck.provider(ForwardingFactory(10, assemblyInput))
        val contextTriInput = TriInputFactory(
            component.contextDependentFactory, component.defaultWiringProvider, component.sdkConfigurationInstance
        )
        component.bindingTriInputProvider = DoubleCheck.provider(BindingFactory(3, contextTriInput))
        component.contextSourceFactory = SourceFactory(component.contextInstance, 0)
        val bindingTriple = BindingTripleFactory(
            component.contextInstance, component.defaultWiringProvider, component.contextSourceFactory, 3
        )
        component.bindingTripleProvider = DoubleCheck.provider(ForwardingFactory(9, bindingTriple))
        val contextDependentForwarding = ForwardingFactory(8, component.contextDependentFactory)
        component.forwardingDependentProvider = DoubleCheck.provider(ForwardingFactory(4, contextDependentForwarding))
        val feature = FeatureFactory(
            component.contextInstance as javax.inject.Provider<*>, component.contextWiringFactory, component.defaultWiringProvider, 2
        )
        component.featureProvider = DoubleCheck.provider(IndexedScopeFactory(4, feature))
        component.contextBoundAltFactory = ContextBoundFactory(component.contextInstance, 3)
        component.contextSourceAltFactory = SourceFactory(component.contextInstance, 8)
        val group = GroupFactory(
            0, component.contextSourceAltFactory, component.contextBoundAltFactory,
            component.staticSecondaryProvider, component.contextChainProvider, component.reverseCombiningFactory
        )
        component.groupBindingProvider = DoubleCheck.provider(BindingFactory(2, group))
        component.staticTertiaryProvider = DoubleCheck.provider(StaticFactories.TERTIARY)
        val boundCombining = DoubleCheck.provider(
            CombiningFactory(component.contextBoundAltFactory, component.staticTertiaryProvider, 21)
        )
        component.gatedProvider = DoubleCheck.provider(GatedFactory(boundCombining, 0))
        component.contextBoundPairFactory = ContextBoundFactory(component.contextInstance, 2)
        val contextSource = SourceFactory(component.contextInstance, 5)
        val pairedSource = PairedSourceFactory(component.contextBoundPairFactory, contextSource, 0)
        component.pairedSourceProvider = DoubleCheck.provider(ForwardingFactory(0, pairedSource))
        component.contextResourceFactory = ResourceFactory(component.contextInstance, 0)
        val contextBindingSource = SourceFactory(component.contextInstance, 2)
        component.contextBindingFactory = BindingFactory(5, contextBindingSource)
        val bindingQuad = BindingQuadFactory(
            component.contextResourceFactory, component.contextBindingFactory, component.contextChainProvider,
            component.staticSecondaryProvider, 3
        )
        val bindingQuadProvider = DoubleCheck.provider(InjectFactory(bindingQuad, 27))
        // All nine inputs are DoubleCheck providers, so the module set receives cached values.
        // moduleSetProvider itself is then read by both the HandlerSetFactory and the
        // FourInputFactory below.
        component.moduleSetProvider = DoubleCheck.provider(
            ModuleSetFactory(
                component.assemblyInputProvider,
                component.bindingTriInputProvider,
                component.bindingTripleProvider,
                component.forwardingDependentProvider,
                component.featureProvider,
                component.groupBindingProvider,
                component.gatedProvider,
                component.pairedSourceProvider,
                bindingQuadProvider,
            )
        )
        // Unlike the lazily called factories, these handler objects are constructed right here
        // with their arguments. InstanceFactory then returns that same handler on every get().
        component.moduleHandlerInstance = InstanceFactory.create(ModuleHandler(HandlerFactory(4, component.contextWiringInjectFactory))) as InstanceFactory<*>
        component.wiringHandlerInstance = InstanceFactory.create(WiringHandler(ProviderAdapter(component.staticWiringFactory))) as InstanceFactory<*>
        component.optionsHandlerInstance = InstanceFactory.create(OptionsHandler(DefaultOptions())) as InstanceFactory<*>
        component.holderHandlerInstance = InstanceFactory.create(HolderHandler(InjectHolder())) as InstanceFactory<*>
        component.injectHandlerInstance = InstanceFactory.create(InjectHandler(ProviderAdapter(component.staticInjectFactory))) as InstanceFactory<*>
        component.sourceHandlerInstance = InstanceFactory.create(SourceHandler(DefaultSource())) as InstanceFactory<*>
        component.alternateOptionsHandlerInstance = InstanceFactory.create(AlternateOptionsHandler(DefaultOptions())) as InstanceFactory<*>
        component.rulesHandlerInstance = InstanceFactory.create(RulesHandler(DefaultRules())) as InstanceFactory<*>
        val holderSetHandlerInstance = InstanceFactory.create(HolderSetHandler(InjectHolder(0))) as InstanceFactory<*>
        // Takes the module set, the combined quaternary provider and the nine handler instances
        // above. It stays local, and its only reader is the FourInputFactory stored in
        // handlerSetProvider.
        val handlerSet = DoubleCheck.provider(
            HandlerSetFactory(
                component.moduleSetProvider,
                component.quaternaryCombinedProvider,
                component.moduleHandlerInstance,
                component.wiringHandlerInstance,
                component.optionsHandlerInstance,
                component.holderHandlerInstance,
                component.injectHandlerInstance,
                component.sourceHandlerInstance,
                component.alternateOptionsHandlerInstance,
                component.rulesHandlerInstance,
                holderSetHandlerInstance,
            )
        )
        // The field named handlerSetProvider holds the FourInputFactory result, with the
        // HandlerSetFactory provider as its fourth input. handlerInjectProvider on the next line
        // wraps it for the builder.
        component.handlerSetProvider = DoubleCheck.provider(
            FourInputFactory(
                component.configuredProvider, component.moduleSetProvider, component.compositeProvider, handlerSet, 1
            )
        )
        component.handlerInjectProvider = DoubleCheck.provider(InjectFactory(component.handlerSetProvider, 13))
        component.contextResourceAltFactory = ResourceFactory(component.contextInstance, 3)
        // Takes contextInstance, the handler chain, assemblyProvider and six other inputs built
        // above. builderProvider is then read by the sensor pipeline and by serviceGraph.
        component.builderProvider = DoubleCheck.provider(
            BuilderFactory(
                component.contextInstance,
                component.contextWiringFactory,
                component.handlerInjectProvider,
                component.assemblyProvider,
                component.reverseCombiningFactory,
                component.dependentChainProvider,
                component.contextResourceAltFactory,
                component.sdkConfigurationInstance,
                component.staticSecondaryProvider,
                1,
            )
        )
        // The sensor manager and sensor source are wrapped here because SensorPipelineFactory, a
        // few lines down, is their only reader.
        component.sensorManagerInstance = InstanceFactory.create(sensorManager) as InstanceFactory<*>
        component.sensorSourceInstance = InstanceFactory.create(sensorSource) as InstanceFactory<*>
        component.chainedStaticFactory = CombiningFactory(
            component.contextChainProvider, component.staticSecondaryProvider, 17
        )
        // contextBoundFallbackFactory is reused by the bridge provider, the five-input factory,
        // triLink and boundBinary.
        component.contextBoundFallbackFactory = ContextBoundFactory(component.contextInstance, 1)
        val bridgeProvider = DoubleCheck.provider(BridgeFactory(component.contextBoundFallbackFactory, component.contextInstance, 0))
        // sensorPipelineFactory, jobFactory and fiveInputFactory are stored as plain factories,
        // not DoubleChecks, and are handed to ServiceGraphFactory as they are.
        component.sensorPipelineFactory = SensorPipelineFactory(
            component.sdkConfigurationInstance,
            component.sensorManagerInstance,
            component.sensorSourceInstance,
            component.assemblyProvider,
            component.builderProvider,
            component.chainedStaticFactory,
            component.staticSecondaryProvider,
            bridgeProvider,
        )
        component.jobFactory = JobFactory(
            component.contextInstance,
            component.reverseCombiningFactory,
            component.contextSourceFactory,
            component.dependentChainProvider,
            component.sdkConfigurationInstance,
            component.assemblyProvider,
            component.staticSecondaryProvider,
        )
        component.fiveInputFactory = FiveInputFactory(
            component.dependentChainProvider,
            component.sdkConfigurationInstance,
            component.assemblyProvider,
            component.contextInstance,
            component.contextBoundFallbackFactory,
        )
        val staticInjectSource = DoubleCheck.provider(StaticFactories.INJECT_SOURCE)
        component.staticInjectProvider = DoubleCheck.provider(InjectFactory(staticInjectSource, 5))
        component.sharedTertiaryProvider = DoubleCheck.provider(SharedFactories.TERTIARY)
        val quintuple = QuintupleFactory(
            component.contextResourceAltFactory, component.contextChainProvider, component.quaternaryInjectProvider,
            component.sharedTertiaryProvider, component.staticSecondaryProvider, 1
        )
        val quintupleInject = DoubleCheck.provider(InjectFactory(quintuple, 20))
        // junctionProvider is read later by junctionDependentProvider and junctionWiringProvider,
        // so both share its cached value.
        component.junctionProvider = DoubleCheck.provider(
            JunctionFactory(
                component.contextBoundAltFactory, component.assemblyProvider, component.dependentChainProvider,
                quintupleInject, 1
            )
        )
        component.junctionDependentProvider = DoubleCheck.provider(DependentFactory(component.junctionProvider, 8))
        // contextResourceStoreFactory is plain and reused by the resource chain, resource binding,
        // both adjacent providers, resourceScopedProvider and linkProvider.
        component.contextResourceStoreFactory = ResourceFactory(component.contextInstance, 6)
        component.resourceChainProvider = DoubleCheck.provider(ChainedFactory(component.contextResourceStoreFactory, 1))
        component.contextSourceProvider = DoubleCheck.provider(SourceFactory(component.contextInstance, 7))
        component.combiningDependentProvider = DoubleCheck.provider(DependentFactory(component.configuredCombiningProvider, 25))
        component.mergingUnaryProvider = DoubleCheck.provider(UnaryFactory(component.sdkMergingProvider, 1))
        component.staticTertiaryInjectProvider = DoubleCheck.provider(InjectFactory(component.staticTertiaryProvider, 29))
        component.quaternaryMixedProvider = DoubleCheck.provider(
            QuaternaryFactory(
                component.staticInjectProvider, component.combiningDependentProvider,
                component.mergingUnaryProvider, component.staticTertiaryInjectProvider, 2
            )
        )
        val assemblyWiring = WiringFactory(component.assemblyProvider, 23)
        component.assemblyWiringProvider = DoubleCheck.provider(DependentFactory(assemblyWiring, 12))
        component.boundPairProvider = DoubleCheck.provider(ServiceFactory10(component.contextBoundPairFactory, component.contextInstance, 4))
        val triLink = TriLinkFactory(
            component.contextInstance, component.contextBoundFallbackFactory, component.staticSecondaryProvider
        )
        component.triLinkInjectProvider = DoubleCheck.provider(InjectFactory(triLink, 11))
        val boundBinary = BinaryFactory(component.contextBoundFallbackFactory, component.triLinkInjectProvider, 2)
        component.binaryInjectProvider = DoubleCheck.provider(InjectFactory(boundBinary, 18))
        val contextSourceDependent = DependentFactory(SourceFactory(component.contextInstance, 9), 2)
        component.sourceDependentProvider = DoubleCheck.provider(InjectFactory(contextSourceDependent, 10))
        val staticCombining = CombiningFactory(component.staticSecondaryProvider, component.contextChainProvider, 3)
        component.staticCombiningWiringFactory = WiringFactory(staticCombining, 15)
        component.configProviderInstance = InstanceFactory.create(configProvider) as InstanceFactory<*>
        // Combines the config provider, sensor registry and location instances with five cached or
        // plain providers built above. octetProvider is then one of wideProvider's eleven inputs.
        component.octetProvider = DoubleCheck.provider(
            OctetFactory(
                component.configProviderInstance,
                component.sensorRegistryInstance,
                component.locationProviderInstance,
                component.assemblyWiringProvider,
                component.boundPairProvider,
                component.binaryInjectProvider,
                component.sourceDependentProvider,
                component.staticCombiningWiringFactory,
            )
        )
        val configIndexedPair = IndexedPairFactory(component.contextInstance, component.configProviderInstance, 2)
        component.indexedChainProvider = DoubleCheck.provider(ChainedFactory(configIndexedPair, 16))
        component.contextResourceAuxFactory = ResourceFactory(component.contextInstance, 2)
        val resourceWiring = WiringFactory(component.contextResourceAuxFactory, 17)
        component.resourceBindingProvider = DoubleCheck.provider(BindingFactory(11, resourceWiring))
        component.contextSourceAuxFactory = SourceFactory(component.contextInstance, 10)
        component.sourceBindingFactory = BindingFactory(6, component.contextSourceAuxFactory)
        component.wideProvider = DoubleCheck.provider(
            WideFactory(
                component.chainedStandaloneProvider,
                component.contextChainProvider,
                component.contextInjectFactory,
                component.quaternaryInjectProvider,
                component.staticSecondaryProvider,
                component.contextSourceProvider,
                component.quaternaryMixedProvider,
                component.octetProvider,
                component.indexedChainProvider,
                component.resourceBindingProvider,
                component.sourceBindingFactory,
            )
        )
        val fixedProvider = DoubleCheck.provider(FixedFactory(13))
        component.indexedFixedProvider = DoubleCheck.provider(IndexedPairFactory(component.contextInstance, fixedProvider, 3))
        val sextuple = SextupleFactory(
            component.junctionDependentProvider,
            component.dependentChainProvider,
            component.assemblyProvider,
            component.resourceChainProvider,
            component.wideProvider,
            component.indexedFixedProvider,
            0,
        )
        // sextupleProvider is cached, so the coroutine launched at the end, multiInputProvider and
        // serviceGraph all get the same instance from it.
        component.sextupleProvider = DoubleCheck.provider(IndexedScopeFactory(0, sextuple))
        component.indexedWiringProvider = DoubleCheck.provider(WiringFactory(component.indexedFixedProvider, 18))
        component.binaryBindingProvider = DoubleCheck.provider(
            BinaryFactory(component.indexedChainProvider, component.sourceBindingFactory, 14)
        )
        val sdkSourceProvider = DoubleCheck.provider(SourceFactory(component.sdkConfigurationInstance, 11))
        component.coupledSourceProvider = DoubleCheck.provider(CoupledFactory(component.binaryBindingProvider, sdkSourceProvider, 9))
        component.sharedQuaternaryProvider = DoubleCheck.provider(SharedFactories.QUATERNARY)
        val staticBinarySource = DoubleCheck.provider(StaticFactories.BINARY_SOURCE)
        val sharedBinary = DoubleCheck.provider(BinaryFactory(component.sharedQuaternaryProvider, staticBinarySource, 13))
        component.binaryDependentProvider = DoubleCheck.provider(DependentFactory(sharedBinary, 26))
        component.httpClientInstance = InstanceFactory.create(httpClient) as InstanceFactory<*>
        val defaultMergingSource = DoubleCheck.provider(DefaultFactories.MERGING_SOURCE)
        // httpMergingProvider wraps the HTTP client. httpInject, httpInjectAlt, httpDependent,
        // httpInjectAux and httpChainedProvider each add their own DoubleCheck on top of it, yet
        // all of them read this one cached merge.
        component.httpMergingProvider = DoubleCheck.provider(
            MergingFactory(component.httpClientInstance, component.configuredProvider, defaultMergingSource, 10)
        )
        val httpInject = DoubleCheck.provider(InjectFactory(component.httpMergingProvider, 28))
        component.httpTernaryFactory = TernaryFactory(
            httpInject, component.indexedChainProvider, component.sourceBindingFactory, 1
        )
        // deviceInfoInstance feeds deviceBridgeProvider, fourInputProvider,
        // quaternaryUploadProvider and httpGroupProvider.
        component.deviceInfoInstance = InstanceFactory.create(deviceInfo) as InstanceFactory<*>
        component.deviceBridgeProvider = DoubleCheck.provider(
            BridgeFactory(component.httpTernaryFactory, component.deviceInfoInstance, 1)
        )
        // uploadConfigInstance feeds uploadPair, uploadMerging, uploadCoupledProvider,
        // groupProvider and uploadTriInputProvider, so it must stay above all of them.
        component.uploadConfigInstance = InstanceFactory.create(uploadConfig) as InstanceFactory<*>
        val uploadPair = ServiceFactory10(component.uploadConfigInstance, component.staticTertiaryProvider, 2)
        component.uploadDependentProvider = DoubleCheck.provider(DependentFactory(uploadPair, 24))
        component.sixInputProvider = DoubleCheck.provider(
            SixInputFactory(
                component.indexedWiringProvider,
                component.coupledSourceProvider,
                component.binaryDependentProvider,
                component.deviceBridgeProvider,
                component.uploadDependentProvider,
                component.sdkConfigurationInstance,
            )
        )
        component.indexedChainedProvider = DoubleCheck.provider(ChainedFactory(component.indexedFixedProvider, 12))
        val httpInjectAlt = DoubleCheck.provider(InjectFactory(component.httpMergingProvider, 24))
        val uploadMerging = DoubleCheck.provider(
            MergingFactory(httpInjectAlt, component.uploadConfigInstance, component.sharedTertiaryProvider, 1)
        )
        component.fourInputProvider = DoubleCheck.provider(
            FourInputFactory(
                component.dependentChainProvider, component.indexedChainedProvider, uploadMerging,
                component.deviceInfoInstance, 2
            )
        )
        component.junctionWiringProvider = DoubleCheck.provider(WiringFactory(component.junctionProvider, 13))
        component.contextIndexedPairFactory = IndexedPairFactory(
            component.contextInstance, component.dependentChainProvider, 1
        )
        component.contextPairAltFactory = ServiceFactory10(component.contextInstance, component.dependentChainProvider, 3)
        val configuredDependent = DependentFactory(component.configuredProvider, 18)
        component.configuredWiringProvider = DoubleCheck.provider(WiringFactory(configuredDependent, 6))
        component.wiringChainProvider = DoubleCheck.provider(ChainedFactory(component.configuredWiringProvider, 10))
        val indexedWiring = DoubleCheck.provider(WiringFactory(component.indexedFixedProvider, 1))
        component.quaternaryIndexedProvider = DoubleCheck.provider(
            QuaternaryFactory(
                component.contextIndexedPairFactory, component.contextPairAltFactory,
                component.wiringChainProvider, indexedWiring, 0
            )
        )
        val httpDependent = DoubleCheck.provider(DependentFactory(component.httpMergingProvider, 16))
        component.uploadCoupledProvider = DoubleCheck.provider(CoupledFactory(component.uploadConfigInstance, httpDependent, 6))
        val httpInjectAux = DoubleCheck.provider(InjectFactory(component.httpMergingProvider, 26))
        val httpChained = ChainedFactory(httpInjectAux, 6)
        val uploadTriad = TriadFactory(
            component.configuredDependentProvider, component.uploadCoupledProvider, httpChained, 2
        )
        component.quaternaryUploadProvider = DoubleCheck.provider(
            QuaternaryFactory(
                component.dependentChainProvider, component.quaternaryIndexedProvider, uploadTriad,
                component.deviceInfoInstance, 5
            )
        )
        val filterEngineSource = SourceFactory(component.filterEngineInstance, 4)
        component.filterEngineWiringProvider = DoubleCheck.provider(WiringFactory(filterEngineSource, 2))
        val indexedTriad = TriadFactory(
            component.quaternaryIndexedProvider, component.chainedStandaloneProvider,
            component.filterEngineWiringProvider, 8
        )
        // binaryQuaternaryProvider is reused by fourInputBinaryProvider,
        // filterEngineMergingProvider, uploadQuaternary, uploadCoupled and uploadTriInputProvider.
        component.binaryQuaternaryProvider = DoubleCheck.provider(BinaryFactory(component.quaternaryUploadProvider, indexedTriad, 8))
        component.fourInputBinaryProvider = DoubleCheck.provider(
            FourInputFactory(
                component.sixInputProvider, component.fourInputProvider, component.junctionWiringProvider,
                component.binaryQuaternaryProvider, 0
            )
        )
        // multiInputProvider ties the assembly, sextuple, combining and four-input binary branches
        // together and is passed to both serviceGraph and serviceBindings.
        component.multiInputProvider = DoubleCheck.provider(
            MultiInputFactory(
                component.assemblyProvider,
                component.coupledAssemblyProvider,
                component.sextupleProvider,
                component.configuredCombiningProvider,
                component.fourInputBinaryProvider,
                component.staticTertiaryProvider,
                0,
            )
        )
        component.appInfoInstance = InstanceFactory.create(appInfo) as InstanceFactory<*>
        component.standaloneQuaternaryProvider = DoubleCheck.provider(StandaloneFactory(8))
        component.filterEngineProviderInstance = InstanceFactory.create(filterEngineProvider) as InstanceFactory<*>
        component.sharedQuinaryProvider = DoubleCheck.provider(SharedFactories.QUINARY)
        val fiveInput = FiveInputFactory(
            component.staticTertiaryInjectProvider,
            component.resourceBindingProvider,
            component.uploadDependentProvider,
            component.chainedStandaloneProvider,
            component.sharedQuinaryProvider,
            1,
        )
        val sixInput = SixInputFactory(
            component.configProviderInstance,
            component.filterEngineProviderInstance,
            component.dependentChainProvider,
            component.contextInstance,
            component.defaultWiringProvider,
            fiveInput,
        )
        // sixInputInjectProvider is reused by groupProvider, filterEngineOctetFactory,
        // sdkAssemblyInputFactory, serviceMultiInput, httpGroupProvider and
        // sixInputBinaryProvider.
        component.sixInputInjectProvider = DoubleCheck.provider(InjectFactory(sixInput, 21))
        component.groupProvider = DoubleCheck.provider(
            GroupFactory(
                component.standaloneQuaternaryProvider,
                component.sixInputInjectProvider,
                component.uploadConfigInstance,
                component.dependentChainProvider,
                component.contextDependentFactory,
                4,
            )
        )
        component.groupInjectFactory = InjectFactory(component.groupProvider, 12)
        component.filterEngineTriSourceProvider = DoubleCheck.provider(
            TriSourceFactory(
                component.filterEngineInstance, component.dependentChainProvider, component.quaternaryIndexedProvider
            )
        )
        component.filterEngineMergingProvider = DoubleCheck.provider(
            MergingFactory(
                component.filterEngineTriSourceProvider, component.configuredWiringProvider,
                component.binaryQuaternaryProvider, 6
            )
        )
        // Wraps the state manager taken from the cast dispatcher. The service graph and bindings
        // are its readers.
        component.manualStateManagerInstance = InstanceFactory.create(stateManager) as InstanceFactory<*>
        val standaloneSource = DoubleCheck.provider(StandaloneFactory(16))
        val junction = JunctionFactory(
            component.dependentChainProvider, component.assemblyProvider, component.filterEngineWiringProvider,
            standaloneSource, 0
        )
        component.junctionInjectProvider = DoubleCheck.provider(InjectFactory(junction, 1))
        component.defaultQuinaryProvider = DoubleCheck.provider(DefaultFactories.QUINARY)
        val fixedSource = DoubleCheck.provider(FixedFactory(15))
        val defaultCoupled = CoupledFactory(component.defaultQuinaryProvider, fixedSource, 2)
        component.filterEngineIndexedProvider = DoubleCheck.provider(
            IndexedPairFactory(component.filterEngineInstance, defaultCoupled, 0)
        )
        val junctionTriad = TriadFactory(
            component.junctionInjectProvider, component.filterEngineWiringProvider,
            component.filterEngineIndexedProvider, 9
        )
        val filterEngineSourceAlt = SourceFactory(component.filterEngineInstance, 6)
        val filterEngineBindingQuad = BindingQuadFactory(
            filterEngineSourceAlt, component.chainedStandaloneProvider, component.sdkConfigurationInstance,
            component.configProviderInstance, 2
        )
        // Takes ten inputs, among them the junction triad and filter-engine binding quad locals
        // built just above. The same coordinatorProvider object is later passed to serviceGraph
        // and serviceBindings.
        component.coordinatorProvider = DoubleCheck.provider(
            CoordinatorFactory(
                component.staticInjectProvider,
                component.dependentChainProvider,
                component.sdkConfigurationInstance,
                component.filterEngineInstance,
                component.chainedInjectProvider,
                component.sharedTertiaryProvider,
                junctionTriad,
                filterEngineBindingQuad,
                component.sharedRootProvider,
                component.assemblyProvider,
            )
        )
        val filterEngineChained = ChainedFactory(component.filterEngineWiringProvider, 8)
        val filterEngineMerging = MergingFactory(
            filterEngineChained, component.standaloneTertiaryProvider, component.indexedFixedProvider, 2
        )
        val filterEngineResource = ResourceFactory(component.filterEngineInstance, 4)
        component.resourceBinaryProvider = DoubleCheck.provider(BinaryFactory(filterEngineMerging, filterEngineResource, 11))
        val resourceBinding = BindingFactory(12, component.contextResourceStoreFactory)
        component.resourceDependentProvider = DoubleCheck.provider(DependentFactory(resourceBinding, 27))
        val uploadQuaternary = QuaternaryFactory(
            component.sixInputProvider, component.fourInputProvider, component.binaryQuaternaryProvider,
            component.dependentChainProvider, 4
        )
        val uploadCoupled = CoupledFactory(component.binaryQuaternaryProvider, component.dependentChainProvider, 0)
        component.triadUploadProvider = DoubleCheck.provider(
            TriadFactory(component.configuredDependentProvider, uploadQuaternary, uploadCoupled, 5)
        )
        // The two adjacent providers differ only in their last argument, 0 and 1. They are cached
        // separately, so each keeps its own value.
        component.adjacentProvider = DoubleCheck.provider(
            AdjacentFactory(component.contextResourceStoreFactory, component.staticTertiaryProvider, 0)
        )
        component.alternateAdjacentProvider = DoubleCheck.provider(
            AdjacentFactory(component.contextResourceStoreFactory, component.staticTertiaryProvider, 1)
        )
        // No line of this method assigns the network-prefixed fields read further down,
        // networkStateDependentProvider, networkStateProvider and the rest. This call, which
        // receives the network state, is the step placed between, so keep it above those reads and
        // below the fields assigned above it.
        component.wireServices(networkState)
        component.uploadTriInputProvider = DoubleCheck.provider(
            TriInputFactory(
                component.uploadConfigInstance, component.binaryQuaternaryProvider, component.contextResourceAltFactory
            )
        )
        component.resourceScopedProvider = DoubleCheck.provider(IndexedScopeFactory(2, component.contextResourceStoreFactory))
        component.configuredWiringFactory = WiringFactory(component.configuredProvider, 19)
        component.staticBinaryProvider = DoubleCheck.provider(
            BinaryFactory(component.contextChainProvider, component.staticSecondaryProvider, 7)
        )
        // The first line after wireServices that reads a network-prefixed field, here
        // networkStateDependentProvider.
        component.filterEngineOctetFactory = OctetFactory(
            component.filterEngineInstance,
            component.configuredProvider,
            component.sdkConfigurationInstance,
            component.configuredWiringFactory,
            component.dependentChainProvider,
            component.sixInputInjectProvider,
            component.networkStateDependentProvider,
            component.staticBinaryProvider,
        )
        val staticDependentSource = DoubleCheck.provider(StaticFactories.DEPENDENT_SOURCE)
        val staticDependent = DependentFactory(staticDependentSource, 11)
        component.sdkAssemblyInputFactory = AssemblyInputFactory(
            component.sdkConfigurationInstance, component.sixInputInjectProvider, component.dependentChainProvider,
            staticDependent, 3
        )
        component.linkProvider = DoubleCheck.provider(
            LinkFactory(3, component.sharedQuinaryProvider, component.contextResourceStoreFactory)
        )
        component.assemblyCoupledProvider = DoubleCheck.provider(
            CoupledFactory(component.assemblyProvider, component.sharedRootProvider, 7)
        )
        component.standaloneWiringProvider = DoubleCheck.provider(WiringFactory(component.chainedStandaloneProvider, 16))
        component.staticQuinaryProvider = DoubleCheck.provider(StaticFactories.QUINARY)
        val defaultTriadSource = DoubleCheck.provider(DefaultFactories.TRIAD_SOURCE)
        component.triadDefaultProvider = DoubleCheck.provider(
            TriadFactory(component.standaloneWiringProvider, component.staticQuinaryProvider, defaultTriadSource, 6)
        )
        component.sdkPairFactory = ServiceFactory10(component.sdkConfigurationInstance, component.dependentChainProvider, 5)
        val boundLink = LinkFactory(1, component.contextBoundAltFactory, component.contextBoundPairFactory)
        component.linkForwardingFactory = ForwardingFactory(5, boundLink)
        // The only use of pendingHolder, which was created before the container. pendingForwarding
        // is then passed to both serviceGraph and serviceBindings as one object, so both share
        // pendingProvider's cache.
        val pendingProvider = DoubleCheck.provider(StandaloneFactory(2, pendingHolder))
        val pendingPair = ServiceFactory10(pendingProvider, component.contextInstance, 1)
        val pendingForwarding = ForwardingFactory(3, pendingPair)
        // Collects most providers built above, together with the network-prefixed ones, into one
        // factory. Passing a DoubleCheck provider here hands over its shared cache, not a fresh
        // instance.
        val serviceGraph = ServiceGraphFactory(
            component.sensorRegistryInstance,
            component.filterEngineInstance,
            component.coupledAssemblyProvider,
            component.sensorPipelineFactory,
            component.builderProvider,
            component.jobFactory,
            component.fiveInputFactory,
            component.staticInjectProvider,
            component.chainedCombiningProvider,
            component.multiInputProvider,
            component.ternaryCompositeProvider,
            component.triadProvider,
            component.appInfoInstance,
            component.groupInjectFactory,
            component.filterEngineMergingProvider,
            component.staticTertiaryInjectProvider,
            component.manualStateManagerInstance,
            component.coordinatorProvider,
            component.resourceBinaryProvider,
            component.resourceDependentProvider,
            component.triadUploadProvider,
            component.adjacentProvider,
            component.resourceChainProvider,
            component.alternateAdjacentProvider,
            component.networkStateProvider,
            component.networkLinkedProvider,
            component.networkChainProvider,
            component.networkScopedProvider,
            component.networkTriggeredProvider,
            component.networkTriadFactory,
            component.networkForwardedProvider,
            component.sextupleProvider,
            component.networkCoupledProvider,
            component.staticTertiaryProvider,
            component.uploadTriInputProvider,
            component.resourceScopedProvider,
            component.sdkConfigurationInstance,
            component.configuredWiringFactory,
            component.filterEngineOctetFactory,
            component.sdkAssemblyInputFactory,
            component.groupProvider,
            component.linkProvider,
            component.assemblyCoupledProvider,
            component.triadDefaultProvider,
            component.coordinatorProvider,
            component.junctionInjectProvider,
            component.sdkPairFactory,
            component.networkGroupProvider,
            component.linkForwardingFactory,
            pendingForwarding,
            component.networkResourceProvider,
            component.sdkMergingProvider,
        )
        // Receives mostly the same provider objects as serviceGraph, so both factories read the
        // same cached values.
        val serviceBindings = ServiceBindingFactory(
            component.sensorRegistryInstance,
            component.filterEngineInstance,
            component.staticInjectProvider,
            component.chainedCombiningProvider,
            component.multiInputProvider,
            component.ternaryCompositeProvider,
            component.triadProvider,
            component.appInfoInstance,
            component.groupInjectFactory,
            component.filterEngineMergingProvider,
            component.staticTertiaryInjectProvider,
            component.manualStateManagerInstance,
            component.coordinatorProvider,
            component.resourceBinaryProvider,
            component.uploadTriInputProvider,
            component.resourceScopedProvider,
            component.sdkConfigurationInstance,
            component.configuredWiringFactory,
            component.assemblyProvider,
            component.triadUploadProvider,
            component.networkTriggeredProvider,
            component.networkTriadFactory,
            component.sdkAssemblyInputFactory,
            component.groupProvider,
            component.linkProvider,
            component.staticTertiaryProvider,
            component.networkScopedProvider,
            component.junctionInjectProvider,
            component.linkForwardingFactory,
            pendingForwarding,
            component.networkResourceProvider,
        )
        // Stored as a plain factory; serviceMultiInput below is its reader.
        component.serviceGraphFactory = MergingFactory(
            component.configuredDependentProvider, serviceGraph, serviceBindings, 13
        )
        // The upload scheduler is wrapped only here, just before its single use in
        // serviceMultiInput.
        val uploadSchedulerInstance = InstanceFactory.create(uploadScheduler) as InstanceFactory<*>
        val serviceMultiInput = MultiInputFactory(
            component.serviceGraphFactory,
            component.configuredProvider,
            uploadSchedulerInstance,
            component.sdkConfigurationInstance as javax.inject.Provider<*>,
            component.sixInputInjectProvider,
            component.staticBinaryProvider,
            1,
        )
        component.serviceCombiningProvider = DoubleCheck.provider(
            CombiningFactory(serviceMultiInput, component.dependentChainProvider, 8)
        )
        val httpChainedProvider = DoubleCheck.provider(ChainedFactory(component.httpMergingProvider, 4))
        val httpWiring = WiringFactory(httpChainedProvider, 28)
        component.httpGroupProvider = DoubleCheck.provider(
            GroupFactory(
                component.contextInstance, httpWiring, component.sixInputInjectProvider,
                component.dependentChainProvider, component.deviceInfoInstance
            )
        )
        component.sixInputBinaryProvider = DoubleCheck.provider(
            BinaryFactory(component.sixInputInjectProvider, component.dependentChainProvider, 9)
        )

        // Report how the engine was started, including the previous process exit when known.
        val details = mutableMapOf(
            "sensor_engine_mode" to "OneCmt(isAaos=${(config.drareRiaMode as? drareria.RoadsideService.Enabled)?.enabled})"
        )
        // getDescriptor may return null; the three last_process_exit keys are added only when it
        // does not. The map's type is inferred from its first entry as String to String, so the
        // timestamp is stringified.
        val lastExit = component.modelDescriptorProvider.getDescriptor()
        if (lastExit != null) {
            details["last_process_exit_reason"] = lastExit.reason
            details["last_process_exit_description"] = lastExit.description
            details["last_process_exit_timestamp"] = lastExit.timestamp.toString()
        }
        // Same pattern for the start record, which yields three or four keys: the intent action
        // key is added only when that nested value is non-null, and the boolean is stringified.
        val startInfo = component.configProvider.getConfig()
        if (startInfo != null) {
            details["application_start_reason"] = startInfo.reason
            details["application_start_type"] = startInfo.type
            val intentAction = startInfo.intentAction
            if (intentAction != null) {
                details["application_start_intent_action"] = intentAction
            }
            details["application_was_force_stopped"] = startInfo.wasForceStopped.toString()
        }
        // Logged once per build. For example, if config.drareRiaMode is an Enabled whose enabled
        // is true, no exit is recorded and the start record has no intent action, the map holds
        // four keys: sensor_engine_mode as "OneCmt(isAaos=true)", plus the start reason, start
        // type and force-stopped entries. Any mode that is not Enabled yields
        // "OneCmt(isAaos=null)".
        CompositeLogger.logInfo(TAG, "Sensor Engine initialized", details)
        // Launched on GlobalScope with the default dispatcher, so these coroutines are not
        // children of the caller, are not cancelled with it, and their exceptions never reach the
        // catch in initialize. The two that call get() on cached providers receive the same
        // instances the service graph holds. A failed cast throws inside that coroutine. They may
        // run before or after the calls below and before initState holds this component.
        GlobalScope.launch { component.sdkFacade.initialize() }
        // The drive-end uploads (DrivingStateController, which nothing started): they follow the recording's states.
        GlobalScope.launch { (component.networkCoupledProvider.get() as Startable3).start() }
        // The heartbeats (HeartbeatManager, which nothing started): each trigger, the recording's sessions among them, stores one and schedules its upload.
        GlobalScope.launch { (component.sextupleProvider.get() as RecordingToggle).awaitStop() }
        // install receives sdkFacade from the component right after the launches, without waiting
        // for any of them.
        DrareRiaHolder.install(component.sdkFacade)
        // Called before the application info is logged and before the container is returned, so it
        // finishes before initOnce stores the result.
        component.stoppable.stop()

        // Both values are read from the component only for this log. Every entry is converted to a
        // String to fit the map.
        val applicationInfo = component.settingsProvider
        val sensorCapabilities = component.enablement
        CompositeLogger.logInfo(
            TAG,
            "Logging application info",
            mapOf(
                "target_sdk" to applicationInfo.targetSdkVersion().toString(),
                "compile_sdk" to applicationInfo.compileSdkVersion().toString(),
                "min_sdk" to applicationInfo.minSdkVersion().toString(),
                "app_info_flags" to applicationInfo.flags().toString(),
                "high_sampling_rate_sensors_available" to sensorCapabilities.isEnabled.toString()
            )
        )

        // The returned container becomes initState's value in initOnce, which resumes every
        // awaitInitialized caller. That happens only after all logging, launches and the stop call
        // above.
        return component
    }

    /**
     * Because StateFlow replays its current value, this returns at once when a component is
     * already stored. Otherwise it suspends until initOnce stores one, and it keeps suspending
     * while initialization fails. It can be cancelled like any suspending flow collection.
     */
    override suspend fun awaitInitialized(): EngineComponent =
        initState
            .filterNotNull()
            .first()
}
