package app.sensor;

import app.binding.BindingProviderFactory;
import app.di.ProviderFactory;
import app.di.ServiceProvider;
import app.di2.Container;
import app.di2.DatabaseProvider;
import app.di2.DoubleCheck;
import app.di2.Provider;
import app.di2.SwitchingProvider;
import app.zentetra.di.ComponentProvider;
import app.inject.InjectProvider;

/**
 * Holds the providers for the SDK component. Every constructor in wireServices receives a field's
 * value at the moment it runs and never sees a later assignment. So any field read there but not
 * set there must already be assigned before wireServices is called.
 */
public final class ServiceContainer implements SdkComponent2 {
    public SensorComponentFactory2 sensorComponentFactoryA;
    public ContextProvider contextProviderA0;
    public DatabaseProvider databaseProviderA1;
    public app.diagnostics.ComponentFactory componentFactoryA2;
    public DatabaseProvider databaseProviderA3;
    public DatabaseProvider databaseProviderB;
    public ServiceProvider serviceProviderB0;
    public DatabaseProvider databaseProviderB1;
    public ServiceFactory serviceFactoryB2;
    public SensorFactory sensorFactoryB3;
    public DatabaseProvider databaseProviderC;
    public DatabaseProvider databaseProviderC0;
    public Container containerC1;
    public ProviderFactory3 providerFactoryC2;
    public BindingProviderFactory bindingProviderFactoryC3;
    public DatabaseProvider databaseProviderD;
    public Container containerD0;
    public DatabaseProvider databaseProviderD1;
    public DatabaseProvider databaseProviderD2;
    public DatabaseProvider databaseProviderD3;
    public DatabaseProvider databaseProviderE;
    public Container containerE0;
    public SensorComponentFactory2 sensorComponentFactoryE1;
    public LocationServiceProvider locationServiceProviderE2;
    public DatabaseProvider databaseProviderE3;
    public DatabaseProvider databaseProviderF;
    public Container containerF0;
    public Container containerF1;
    public ContextProvider contextProviderF2;
    public DatabaseProvider databaseProviderF3;
    public Container containerG;
    public Container containerG0;
    public DatabaseProvider databaseProviderG1;
    public CompositeProviderFactory compositeProviderFactoryG2;
    public DatabaseProvider databaseProviderG3;
    public DatabaseProvider databaseProviderH;
    public Container containerH0;
    public Container containerH1;
    public ComponentFactory componentFactoryH2;
    public DatabaseProvider databaseProviderH3;
    public DatabaseProvider databaseProviderI;
    public Container containerI0;
    public DatabaseProvider databaseProviderI1;
    public ProviderFactory2 providerFactoryI2;
    public ProviderBinding providerBindingI3;
    public DatabaseProvider databaseProviderJ;
    public Container containerJ0;
    public DatabaseProvider databaseProviderJ1;
    public ProviderFactory2 providerFactoryJ2;
    public ServiceFactory4 serviceFactoryJ3;
    public SwitchingProvider switchingProviderK;
    public Container containerK0;
    public DatabaseProvider databaseProviderK1;
    public SensorComponentFactory2 sensorComponentFactoryK2;
    public ComponentFactory6 componentFactoryK3;
    public ServiceFactory6 serviceFactoryL;
    public DatabaseProvider databaseProviderL0;
    public DatabaseProvider databaseProviderL1;
    public ComponentFactory6 componentFactoryL2;
    public DatabaseProvider databaseProviderL3;
    public DatabaseProvider databaseProviderM;
    public DatabaseProvider databaseProviderM0;
    public DatabaseProvider databaseProviderM1;
    public ProviderFactory2 providerFactoryM2;
    public DatabaseProvider databaseProviderM3;
    public DatabaseProvider databaseProviderN;
    public ContextProvider contextProviderN0;
    public ComponentSettings componentSettingsN1;
    public DatabaseProvider databaseProviderN2;
    public DatabaseProvider databaseProviderN3;
    public DatabaseProvider databaseProviderO;
    public DatabaseProvider databaseProviderO0;
    public ProviderBinding providerBindingO1;
    public ComponentFactory6 componentFactoryO2;
    public DatabaseProvider databaseProviderP;
    public Container containerP0;
    public DatabaseProvider databaseProviderP1;
    public ServiceFactory serviceFactoryP2;
    public DatabaseProvider databaseProviderQ;
    public Container containerQ0;
    public DatabaseProvider databaseProviderQ1;
    public ServiceFactory2 serviceFactoryQ2;
    public DatabaseProvider databaseProviderR;
    public ServiceFactory serviceFactoryR0;
    public DatabaseProvider databaseProviderR1;
    public ServiceFactory2 serviceFactoryR2;
    public DatabaseProvider databaseProviderS;
    public SystemServiceProvider systemServiceProviderS0;
    public DatabaseProvider databaseProviderS1;
    public ComponentFactory6 componentFactoryS2;
    public DatabaseProvider databaseProviderT;
    public ComponentModule componentModuleT0;
    public ServiceProvider serviceProviderT1;
    public ServiceFactory2 serviceFactoryT2;
    public ServiceFactory serviceFactoryU;
    public ComponentDependencies componentDependenciesU0;
    public DatabaseProvider databaseProviderU1;
    public SensorServiceFactory sensorServiceFactoryU2;
    public DatabaseProvider databaseProviderV;
    public ComponentConfig componentConfigV0;
    public DatabaseProvider databaseProviderV1;
    public ServiceFactory7 serviceFactoryV2;
    public DatabaseProvider databaseProviderW;
    public DatabaseProvider databaseProviderW0;
    public DatabaseProvider databaseProviderW1;
    public SwitchingProvider switchingProviderW2;
    public DatabaseProvider databaseProviderX;
    public DatabaseProvider databaseProviderX0;
    public DatabaseProvider databaseProviderX1;
    public ComponentFactory5 componentFactoryX2;
    public DatabaseProvider databaseProviderY;
    public DatabaseProvider databaseProviderY0;
    public Container containerY1;
    public ServiceFactory2 serviceFactoryY2;
    public DatabaseProvider databaseProviderZ;
    public DatabaseProvider databaseProviderZ0;
    public DatabaseProvider databaseProviderZ1;
    public ServiceFactory serviceFactoryZ2;
    public DatabaseProvider databaseProvidera;
    public SwitchingProvider switchingProvidera0;
    public ContextProvider contextProvidera1;
    public Container containera2;
    public app.components.ServiceFactory serviceFactorya3;
    public Container containerb;
    public ComponentProvider componentProviderb0;
    public DatabaseProvider databaseProviderb1;
    public DatabaseProvider databaseProviderb2;
    public ProviderFactory2 providerFactoryb3;
    public SystemServiceProvider systemServiceProviderc;
    public SwitchingProvider switchingProviderc0;
    public DatabaseProvider databaseProviderc1;
    public DatabaseProvider databaseProviderc2;
    public DatabaseProvider databaseProviderc3;
    public DatabaseProvider databaseProviderd;
    public DatabaseProvider databaseProviderd0;
    public DatabaseProvider databaseProviderd1;
    public DatabaseProvider databaseProviderd2;
    public DatabaseProvider databaseProviderd3;
    public DatabaseProvider databaseProvidere;
    public DatabaseProvider databaseProvidere0;
    public DatabaseProvider databaseProvidere1;
    public SwitchingProvider switchingProvidere2;
    public DatabaseProvider databaseProvidere3;
    public Container containerf;
    public DatabaseProvider databaseProviderf0;
    public DatabaseProvider databaseProviderf1;
    public DatabaseProvider databaseProviderf2;
    public DatabaseProvider databaseProviderf3;
    public DatabaseProvider databaseProviderg;
    public DatabaseProvider databaseProviderg0;
    public DatabaseProvider databaseProviderg1;
    public DatabaseProvider databaseProviderg2;
    public DatabaseProvider databaseProviderg3;
    public DatabaseProvider databaseProviderh;
    public DatabaseProvider databaseProviderh0;
    public DatabaseProvider databaseProviderh1;
    public Container containerh2;
    public DatabaseProvider databaseProviderh3;
    public Container containeri;
    public ComponentProvider componentProvideri0;
    public DatabaseProvider databaseProvideri1;
    public DatabaseProvider databaseProvideri2;
    public DatabaseProvider databaseProvideri3;
    public Container containerj;
    public DatabaseProvider databaseProviderj0;
    public DatabaseProvider databaseProviderj1;
    public DatabaseProvider databaseProviderj2;
    public DatabaseProvider databaseProviderj3;
    public DatabaseProvider databaseProviderk;
    public DatabaseProvider databaseProviderk0;
    public DatabaseProvider databaseProviderk1;
    public DatabaseProvider databaseProviderk2;
    public DatabaseProvider databaseProviderk3;
    public DatabaseProvider databaseProviderl;
    public DatabaseProvider databaseProviderl0;
    public DatabaseProvider databaseProviderl1;
    public DatabaseProvider databaseProviderl2;
    public DatabaseProvider databaseProviderl3;
    public DatabaseProvider databaseProviderm;
    public ServiceFactory serviceFactorym0;
    public ComponentProvider componentProviderm1;
    public DatabaseProvider databaseProviderm2;
    public DatabaseProvider databaseProviderm3;
    public ServiceFactory6 serviceFactoryn;
    public DatabaseProvider databaseProvidern0;
    public Container containern1;
    public DatabaseProvider databaseProvidern2;
    public DatabaseProvider databaseProvidern3;
    public DatabaseProvider databaseProvidero;
    public DatabaseProvider databaseProvidero0;
    public DatabaseProvider databaseProvidero1;
    public DatabaseProvider databaseProvidero2;
    public DatabaseProvider databaseProvidero3;
    public Container containerp;
    public ServiceProviderFactory2 serviceProviderFactoryp0;
    public DatabaseProvider databaseProviderp1;
    public DatabaseProvider databaseProviderp2;
    public DatabaseProvider databaseProviderp3;
    public DependencyFactory dependencyFactoryq;
    public DatabaseProvider databaseProviderq0;
    public ContextProvider contextProviderq1;
    public DatabaseProvider databaseProviderq2;
    public DatabaseProvider databaseProviderq3;
    public ServiceFactory8 serviceFactoryr;
    public DatabaseProvider databaseProviderr0;
    public DatabaseProvider databaseProviderr1;
    public DatabaseProvider databaseProviderr2;
    public DatabaseProvider databaseProviderr3;
    public ServiceDependencies serviceDependenciess;
    public DatabaseProvider databaseProviders0;
    public ServiceProviderFactory2 serviceProviderFactorys1;
    public DatabaseProvider databaseProviders2;
    public DatabaseProvider databaseProviders3;
    public ProviderBinding providerBindingt;
    public SystemServiceProvider systemServiceProvidert0;
    public ServiceProvider serviceProvidert1;
    public DatabaseProvider databaseProvidert2;
    public DatabaseProvider databaseProvidert3;
    public SensorComponentFactory2 sensorComponentFactoryu;
    public ServiceProviderFactory2 serviceProviderFactoryu0;
    public DatabaseProvider databaseProvideru1;
    public DatabaseProvider databaseProvideru2;
    public ComponentFactory5 componentFactoryu3;
    public ServiceFactory6 serviceFactoryv;
    public DatabaseProvider databaseProviderv0;
    public DatabaseProvider databaseProviderv1;
    public DatabaseProvider databaseProviderv2;
    public DatabaseProvider databaseProviderv3;
    public SensorDependencies sensorDependenciesw;
    public DatabaseProvider databaseProviderw0;
    public DatabaseProvider databaseProviderw1;
    public ServiceFactory serviceFactoryw2;
    public DatabaseProvider databaseProviderw3;
    public ComponentFactory6 componentFactoryx;
    public DatabaseProvider databaseProviderx0;
    public DatabaseProvider databaseProviderx1;
    public DatabaseProvider databaseProviderx2;
    public DatabaseProvider databaseProviderx3;
    public ComponentFactory6 componentFactoryy;
    public SystemServiceProvider systemServiceProvidery0;
    public DatabaseProvider databaseProvidery1;
    public ProviderFactory2 providerFactoryy2;
    public DatabaseProvider databaseProvidery3;
    public ComponentProvider componentProviderz;
    public DatabaseProvider databaseProviderz0;
    public DatabaseProvider databaseProviderz1;
    public app.components.ServiceFactory serviceFactoryz2;
    public ComponentProvider componentProviderz3;

    /**
     * None of the fields these getters read is assigned in wireServices, so each must be set
     * elsewhere first. Otherwise get() throws NullPointerException. Each cast is unchecked until
     * runtime, so a provider yielding another type fails here with ClassCastException.
     */
    @Override
    public Stoppable getUpdateQueue() {
        return (Stoppable) databaseProviderD3.get();
    }

    @Override
    public SessionListener getRenderQueue() {
        return (SessionListener) databaseProviderW1.get();
    }

    @Override
    public LifecycleActions getInputSource() {
        return (LifecycleActions) databaseProviderV1.get();
    }

    @Override
    public SdkFacade getAudioMixer() {
        return (SdkFacade) databaseProviderL3.get();
    }

    @Override
    public SuspendTask getPhysicsWorld() {
        return (SuspendTask) databaseProviderL1.get();
    }

    @Override
    public Flushable4 getSceneGraph() {
        return (Flushable4) databaseProviderJ1.get();
    }

    @Override
    public Lifecycle2 getAssetLoader() {
        return (Lifecycle2) databaseProviderO0.get();
    }

    @Override
    public RequestProcessor getEventBus() {
        return (RequestProcessor) databaseProviderN3.get();
    }

    @Override
    public SensorDataProcessor getTimerService() {
        return (SensorDataProcessor) databaseProviderM3.get();
    }

    @Override
    public StateObservable getNetworkClient() {
        return (StateObservable) databaseProvidera.get();
    }

    @Override
    public SettingsProvider getSaveStore() {
        return (SettingsProvider) databaseProviderj1.get();
    }

    @Override
    public StorageWriter getDebugOverlay() {
        return (StorageWriter) databaseProviderH3.get();
    }

    @Override
    public ModelDescriptorProvider getCameraRig() {
        return (ModelDescriptorProvider) databaseProviderd.get();
    }

    @Override
    public Enablement getLogSink() {
        return (Enablement) databaseProviderA3.get();
    }

    @Override
    public ConfigProvider3 getThreadPool() {
        return (ConfigProvider3) databaseProvidere.get();
    }

    /**
     * This is the only getter that does not read a provider field. It returns the same static
     * value on every call, so it works before any wiring has happened.
     */
    @Override
    public kotlinx.coroutines.CoroutineScope getDispatcher() {
        return kotlinx.coroutines.GlobalScope.INSTANCE;
    }

    /**
     * Builds the provider graph in dependency order. Several fields assigned here are read by
     * later statements in this same method, for example databaseProviderv2, databaseProviderx2,
     * databaseProviderN2, compositeProviderFactoryG2 and databaseProviderc3. Moving an assignment
     * below its first reader hands that reader null or a stale value. Fields such as
     * databaseProviderW, databaseProviderU1, databaseProviderL0 and databaseProviderQ are only
     * read here, so they must be wired beforehand.
     */
    public void wireServices(SensorEventStreamProvider sensorEventStreamProvider) {
        // This local is used once, as the input to databaseProviderr2.
        ServiceComponentFactory serviceComponentFactor = new ServiceComponentFactory(databaseProviderg0, systemServiceProvidery0, 2);
        databaseProviderr2 = DoubleCheck.a(new ServiceFactory5(5, serviceComponentFactor));

        // SensorPipelineManager: 8 dependencies
        SensorPipelineManager pipelineManager = new SensorPipelineManager(
                databaseProviderh0,
                databaseProviderv1,
                databaseProviderW,
                databaseProviderE,
                databaseProviderp2,
                databaseProviderq2,
                databaseProviderR1,
                databaseProviderf2,
                0
        );

        // The local manager is wrapped once, so databaseProviders2 holds the only DoubleCheck
        // around it.
        databaseProviders2 = DoubleCheck.a(new ServiceProvider(13, pipelineManager));
        databaseProvidert2 = DoubleCheck.a(new ComponentFactory6(databaseProviderg, databaseProviderS, databaseProviderX, 7));
        databaseProvideru2 = DoubleCheck.a(new ComponentFactory5(databaseProviderg, databaseProvidere0, databaseProviderZ, 3));

        databaseProviderv2 = DoubleCheck.a(new ServiceFactory6(databaseProviderL0, 21));

        serviceFactoryw2 = new ServiceFactory(databaseProviderv2, databaseProviderW, 12);

        // sourceProvider is wrapped twice: here, and again in the ServiceFactory6 around it on the
        // next line. Only databaseProviderx2 reaches it.
        DatabaseProvider sourceProvider = DoubleCheck.a(new ComponentProvider(databaseProviderL0, 12));

        DatabaseProvider sourceFactory = DoubleCheck.a(new ServiceFactory6(sourceProvider, 7));

        // This must be assigned before providerFactoryy2, serviceFactorya3 and providerFactoryb3,
        // which all take it as input.
        databaseProviderx2 = DoubleCheck.a(new ServiceFactory8(sourceFactory, databaseProviderN, serviceFactorym0, 1));

        providerFactoryy2 = new ProviderFactory2(
                databaseProviderx2,
                databaseProviderr1,
                0);

        serviceFactoryz2 = new app.components.ServiceFactory(2, systemServiceProvidert0, databaseProviderr1);

        componentFactoryA2 = new app.diagnostics.ComponentFactory((InjectProvider) new AudioServiceProvider(contextProviderA0, 0), databaseProviderW, databaseProviderU1, 1);

        serviceFactoryB2 = new ServiceFactory(
                DoubleCheck.a(new ComponentProvider(databaseProviderL0, 20)),
                databaseProviderU1,
                13
        );

        providerFactoryC2 = new ProviderFactory3(
                systemServiceProvidert0,
                databaseProviderN,
                systemServiceProvidery0,
                databaseProviderU1,
                contextProviderq1
        );

        // The same instance backs both the outer factory and its inner dependency
        ServiceProvider serviceProvider = new ServiceProvider(7, serviceProviderB0);
        // Setting databaseProviderD2 here is required, because locationServiceProviderE2 on the
        // next statement reads it.
        databaseProviderD2 = DoubleCheck.a(new ProviderFactory2(serviceProvider,
                new ServiceFactory2(serviceProvider, databaseProviderJ, 3), 12
        ));

        locationServiceProviderE2 = new LocationServiceProvider(
                databaseProviderD2,
                DoubleCheck.a(new ServiceFactory6(new AudioServiceProvider(contextProviderA0, 1), 5)),
                databaseProviderN,
                databaseProviderJ,
                6
        );

        contextProviderF2 = new ContextProvider(containerb, 1);

        // serviceSupplier is passed to both ProviderFactory2 layers, so the inner and outer layers
        // receive one instance. Only the outer layer is wrapped in DoubleCheck.
        ServiceSupplier serviceSupplier = new ServiceSupplier(contextProviderF2, serviceProviderFactoryu0, 3);
        ProviderFactory2 providerFactory2b = new ProviderFactory2(serviceSupplier, databaseProviderJ, 5);
        DatabaseProvider doubleCheck = DoubleCheck.a(new ProviderFactory2(serviceSupplier, providerFactory2b, 17));

        // This must be assigned before componentFactoryH2 and sensorComponentFactoryK2, which take
        // it as their first argument.
        compositeProviderFactoryG2 = new CompositeProviderFactory(
                locationServiceProviderE2,
                doubleCheck,
                databaseProviderr1,
                serviceProvidert1,
                databaseProviderW,
                databaseProviderN,
                2
        );

        componentFactoryH2 = new ComponentFactory(
                compositeProviderFactoryG2,
                databaseProviderM0,
                databaseProviderB,
                databaseProviderW,
                databaseProviderU1,
                DoubleCheck.a(new ServiceFactory6(databaseProviderL0, 3)),
                databaseProviderr1,
                0
        );

        // providerFactoryI2, providerFactoryJ2 and providerFactoryM2 take the same two providers
        // and differ only in the trailing int (15, 1 and 3).
        providerFactoryI2 = new ProviderFactory2(
                databaseProviderv2,
                databaseProviderW,
                15);

        providerFactoryJ2 = new ProviderFactory2(
                databaseProviderv2,
                databaseProviderW,
                1);

        sensorComponentFactoryK2 = new SensorComponentFactory2(
                compositeProviderFactoryG2,
                databaseProviderM0,
                databaseProviderW,
                2
        );

        componentFactoryL2 = new ComponentFactory6(
                new ServiceFactory(
                        databaseProviderW,
                        databaseProviderU1,
                        10),
                databaseProviderM0,
                databaseProviderW,
                3
        );

        providerFactoryM2 = new ProviderFactory2(
                databaseProviderv2,
                databaseProviderW,
                3);

        // This must be set before componentFactoryO2 and serviceFactoryY2, which read it.
        databaseProviderN2 = DoubleCheck.a(new ComponentProvider(databaseProviderL0, 24));

        componentFactoryO2 = new ComponentFactory6(
                databaseProviderN2,
                databaseProviderW,
                databaseProviderU1,
                0
        );

        // serviceFactoryP2 and serviceFactoryZ2 share their inputs with serviceFactoryw2 and
        // differ only in the trailing int (18, 7 and 12).
        serviceFactoryP2 = new ServiceFactory(databaseProviderv2, databaseProviderW, 18);

        // serviceFactoryQ2 and serviceFactoryR2 are built the same way and differ only in the
        // trailing int (8 and 12).
        serviceFactoryQ2 = new ServiceFactory2(
                databaseProviderv2,
                databaseProviderW,
                8);

        serviceFactoryR2 = new ServiceFactory2(
                databaseProviderv2,
                databaseProviderW,
                12);

        componentFactoryS2 = new ComponentFactory6(
                DoubleCheck.a(new ServiceFactory9(databaseProviderL0, 15)),
                databaseProviderW,
                databaseProviderU1,
                12
        );

        serviceFactoryT2 = new ServiceFactory2(
                DoubleCheck.a(new ServiceFactory6(databaseProviderL0, 10)),
                databaseProviderU1,
                4
        );

        sensorServiceFactoryU2 = new SensorServiceFactory(
                databaseProviderr1,
                DoubleCheck.a(new ServiceFactory6(databaseProviderL0, 29)),
                databaseProviderW,
                databaseProviderU1,
                2
        );

        // The nested SensorFactory is built fresh inside this call and is reachable only through
        // serviceFactoryV2.
        serviceFactoryV2 = new ServiceFactory7(
                databaseProvideri2,
                databaseProviderW,
                databaseProviderU1,
                contextProviderN0,
                new ServiceFactory9(
                        new SensorFactory(
                                databaseProviderW,
                                databaseProviderU1,
                                databaseProviderp1,
                                new ServiceFactory4(2, systemServiceProviderS0),
                                databaseProviderN,
                                containeri,
                                databaseProviderI1,
                                containerp
                        ),
                        0
                ),
                2
        );

        switchingProviderW2 = new SwitchingProvider(databaseProviderg0, 25);

        componentFactoryX2 = new ComponentFactory5(
                databaseProviderW,
                databaseProviderU1,
                databaseProviderr1,
                1);

        serviceFactoryY2 = new ServiceFactory2(
                databaseProviderN2,
                databaseProviderU1,
                13);

        serviceFactoryZ2 = new ServiceFactory(
                databaseProviderv2,
                databaseProviderW,
                7);

        // Shared by the two factories below
        ProviderFactory2 supplierFactory = new ProviderFactory2(
                databaseProviderU1,
                DoubleCheck.a(
                        new JavaProviderSupplier(14)
                ),
                18);

        serviceFactorya3 = new app.components.ServiceFactory(
                4,
                databaseProviderx2,
                supplierFactory);

        providerFactoryb3 = new ProviderFactory2(
                databaseProviderx2,
                supplierFactory,
                4);

        // This single wrapped instance feeds both of the last two arguments of ComponentProvider2
        // below, so the two entries share it.
        DatabaseProvider switchingSource = DoubleCheck.a(new SwitchingProvider(
                new ServiceFactory8(contextProviderF2, databaseProviderJ, serviceProviderFactorys1, 2), 2));

        // The argument order must match the ComponentProvider2 constructor. Every field listed
        // must already be assigned above, because the constructor gets the current value of each
        // one.
        databaseProviderc3 = DoubleCheck.a(new ComponentProvider2(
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
                serviceFactoryV2,
                switchingProviderW2,
                componentFactoryX2,
                serviceFactoryY2,
                serviceFactoryZ2,
                serviceFactorya3,
                providerFactoryb3,
                new ComponentFactory6(switchingSource, databaseProviderU1, databaseProviderg0, 9),
                new ServiceFactory2(switchingSource, databaseProviderg0, 1)
        ));

        databaseProviderd3 = DoubleCheck.a(new ProviderFactory((Provider) containerj, (InjectProvider) containeri, (InjectProvider) databaseProviderQ, 2));

        databaseProvidere3 = DoubleCheck.a(new ProviderFactory2(databaseProviderW, databaseProviderQ, 10));

        databaseProviderf3 = DoubleCheck.a(new ComponentProvider(databaseProviderQ, 22));

        // This must precede databaseProviderh3, which takes it as its second argument.
        databaseProviderg3 = DoubleCheck.a(new ServiceComponentFactory(containerb, containern1, 1));

        // The holder is wrapped by Container.a and passed only into databaseProviderh3.
        SensorFlowHolder sensorFlowHolder = new SensorFlowHolder(databaseProviderW0, databaseProviderW0, new SwitchingProvider(databaseProviderU1, 7),
                databaseProviderO, databaseProviderR, databaseProviderI1, databaseProviderr1, databaseProviderW, databaseProviderf1);

        databaseProviderh3 = DoubleCheck.a(new BindingProviderFactory(containerG, databaseProviderg3,
                Container.a(new ProviderFactory4(sensorFlowHolder)), databaseProviderQ, 1));

        databaseProvideri3 = DoubleCheck.a(new ServiceFactory9(databaseProviderv1, 11));

        // contextFactory and sensorComponents are locals that only databaseProviderj3 reaches.
        DatabaseProvider contextFactory = DoubleCheck.a(new ServiceFactory4(1, contextProviderN0));
        DatabaseProvider sensorComponents = DoubleCheck.a(new SensorComponentFactory2(databaseProvideri3, databaseProviderW, contextFactory, 8));
        databaseProviderj3 = DoubleCheck.a(new ProviderFactory2(databaseProviderQ, sensorComponents, 6));

        databaseProviderk3 = DoubleCheck.a(new ComponentFactory5(databaseProviderQ, databaseProviderg0, databaseProviderk, 10));

        databaseProviderl3 = DoubleCheck.a(new ServiceFactory(databaseProviderk2, databaseProviderQ, 5));

        databaseProviderm3 = DoubleCheck.a(new ServiceFactory(databaseProviderV, databaseProviderQ, 11));

        // This must precede databaseProvidero3, which wraps it.
        databaseProvidern3 = DoubleCheck.a(new ServiceFactory2(databaseProviderv1, databaseProviderE, 10));

        databaseProvidero3 = DoubleCheck.a(new ServiceFactory(databaseProvidern3, databaseProviderQ, 0));

        // This must precede databaseProviderq3, which takes it as input.
        databaseProviderp3 = DoubleCheck.a(new ServiceProviderFactory2(containerG, 3));

        databaseProviderq3 = DoubleCheck.a(new ProviderFactory3(1, containerj, databaseProviderk2, databaseProviderp3, containerG, databaseProviderQ));

        // This must precede databaseProviders3, which takes it as input.
        databaseProviderr3 = DoubleCheck.a(new ServiceFactory(databaseProviderc2, databaseProviderE, 4));

        databaseProviders3 = DoubleCheck.a(new ProviderFactory2(databaseProviderQ,
                databaseProviderr3,
                16));

        // The twelfth argument is built inline, so no field holds it.
        DatabaseProvider sensors = DoubleCheck.a(new Sensor2(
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
                DoubleCheck.a(new ServiceFactory(databaseProviderQ, databaseProviderZ1, 6))));

        // This depends on both databaseProviderc3 and the local sensors, so it must stay after
        // both.
        databaseProvidert3 = DoubleCheck.a(
                new ComponentProvider(new Sensor3(
                        databaseProviderg0,
                        databaseProviderc3,
                        sensors,
                        databaseProviderE,
                        databaseProviderg,
                        databaseProviderd2, 1),
                        27));

        // This is the only use of the method's parameter. It is not wrapped in DoubleCheck.
        componentFactoryu3 = new ComponentFactory5(
                Container.a(sensorEventStreamProvider),
                databaseProviderl,
                new ComponentProvider(databaseProviderh, 8),
                0
        );

        databaseProviderv3 = DoubleCheck.a(
                new ServiceFactory9(new SensorComponentFactory2(databaseProviderg0, databaseProviderc3, databaseProviderE, 6), 3));

        databaseProviderw3 = DoubleCheck.a(new ServiceFactory9(new Sensor3(
                databaseProviderg0,
                databaseProviderp2,
                databaseProviderb1,
                databaseProviderq2,
                databaseProviderE,
                databaseProviderf2,
                2), 17));
    }
}
