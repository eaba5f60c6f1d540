package app.sensor;

import app.binding.BindingProviderFactory;
import app.di.ProviderFactory;
import app.di.ServiceProvider;


import dagger.internal.DoubleCheck;
import javax.inject.Provider;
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
    public dagger.internal.Provider databaseProviderA1;
    public app.diagnostics.ComponentFactory componentFactoryA2;
    public dagger.internal.Provider databaseProviderA3;
    public dagger.internal.Provider databaseProviderB;
    public ServiceProvider serviceProviderB0;
    public dagger.internal.Provider databaseProviderB1;
    public ServiceFactory serviceFactoryB2;
    public SensorFactory sensorFactoryB3;
    public dagger.internal.Provider databaseProviderC;
    public dagger.internal.Provider databaseProviderC0;
    public dagger.internal.InstanceFactory containerC1;
    public ProviderFactory3 providerFactoryC2;
    public BindingProviderFactory bindingProviderFactoryC3;
    public dagger.internal.Provider databaseProviderD;
    public dagger.internal.InstanceFactory containerD0;
    public dagger.internal.Provider databaseProviderD1;
    public dagger.internal.Provider databaseProviderD2;
    public dagger.internal.Provider databaseProviderD3;
    public dagger.internal.Provider databaseProviderE;
    public dagger.internal.InstanceFactory containerE0;
    public SensorComponentFactory2 sensorComponentFactoryE1;
    public LocationServiceProvider locationServiceProviderE2;
    public dagger.internal.Provider databaseProviderE3;
    public dagger.internal.Provider databaseProviderF;
    public dagger.internal.InstanceFactory containerF0;
    public dagger.internal.InstanceFactory containerF1;
    public ContextProvider contextProviderF2;
    public dagger.internal.Provider databaseProviderF3;
    public dagger.internal.InstanceFactory containerG;
    public dagger.internal.InstanceFactory containerG0;
    public dagger.internal.Provider databaseProviderG1;
    public CompositeProviderFactory compositeProviderFactoryG2;
    public dagger.internal.Provider databaseProviderG3;
    public dagger.internal.Provider databaseProviderH;
    public dagger.internal.InstanceFactory containerH0;
    public dagger.internal.InstanceFactory containerH1;
    public ComponentFactory componentFactoryH2;
    public dagger.internal.Provider databaseProviderH3;
    public dagger.internal.Provider databaseProviderI;
    public dagger.internal.InstanceFactory containerI0;
    public dagger.internal.Provider databaseProviderI1;
    public ProviderFactory2 providerFactoryI2;
    public ProviderBinding providerBindingI3;
    public dagger.internal.Provider databaseProviderJ;
    public dagger.internal.InstanceFactory containerJ0;
    public dagger.internal.Provider databaseProviderJ1;
    public ProviderFactory2 providerFactoryJ2;
    public ServiceFactory4 serviceFactoryJ3;
    public SwitchingProvider switchingProviderK;
    public dagger.internal.InstanceFactory containerK0;
    public dagger.internal.Provider databaseProviderK1;
    public SensorComponentFactory2 sensorComponentFactoryK2;
    public ComponentFactory6 componentFactoryK3;
    public ServiceFactory6 serviceFactoryL;
    public dagger.internal.Provider databaseProviderL0;
    public dagger.internal.Provider databaseProviderL1;
    public ComponentFactory6 componentFactoryL2;
    public dagger.internal.Provider databaseProviderL3;
    public dagger.internal.Provider databaseProviderM;
    public dagger.internal.Provider databaseProviderM0;
    public dagger.internal.Provider databaseProviderM1;
    public ProviderFactory2 providerFactoryM2;
    public dagger.internal.Provider databaseProviderM3;
    public dagger.internal.Provider databaseProviderN;
    public ContextProvider contextProviderN0;
    public ComponentSettings componentSettingsN1;
    public dagger.internal.Provider databaseProviderN2;
    public dagger.internal.Provider databaseProviderN3;
    public dagger.internal.Provider databaseProviderO;
    public dagger.internal.Provider databaseProviderO0;
    public ProviderBinding providerBindingO1;
    public ComponentFactory6 componentFactoryO2;
    public dagger.internal.Provider databaseProviderP;
    public dagger.internal.InstanceFactory containerP0;
    public dagger.internal.Provider databaseProviderP1;
    public ServiceFactory serviceFactoryP2;
    public dagger.internal.Provider databaseProviderQ;
    public dagger.internal.InstanceFactory containerQ0;
    public dagger.internal.Provider databaseProviderQ1;
    public ServiceFactory2 serviceFactoryQ2;
    public dagger.internal.Provider databaseProviderR;
    public ServiceFactory serviceFactoryR0;
    public dagger.internal.Provider databaseProviderR1;
    public ServiceFactory2 serviceFactoryR2;
    public dagger.internal.Provider databaseProviderS;
    public SystemServiceProvider systemServiceProviderS0;
    public dagger.internal.Provider databaseProviderS1;
    public ComponentFactory6 componentFactoryS2;
    public dagger.internal.Provider databaseProviderT;
    public ComponentModule componentModuleT0;
    public ServiceProvider serviceProviderT1;
    public ServiceFactory2 serviceFactoryT2;
    public ServiceFactory serviceFactoryU;
    public ComponentDependencies componentDependenciesU0;
    public dagger.internal.Provider databaseProviderU1;
    public SensorServiceFactory sensorServiceFactoryU2;
    public dagger.internal.Provider databaseProviderV;
    public ComponentConfig componentConfigV0;
    public dagger.internal.Provider databaseProviderV1;
    public ServiceFactory7 serviceFactoryV2;
    public dagger.internal.Provider databaseProviderW;
    public dagger.internal.Provider databaseProviderW0;
    public dagger.internal.Provider databaseProviderW1;
    public SwitchingProvider switchingProviderW2;
    public dagger.internal.Provider databaseProviderX;
    public dagger.internal.Provider databaseProviderX0;
    public dagger.internal.Provider databaseProviderX1;
    public ComponentFactory5 componentFactoryX2;
    public dagger.internal.Provider databaseProviderY;
    public dagger.internal.Provider databaseProviderY0;
    public dagger.internal.InstanceFactory containerY1;
    public ServiceFactory2 serviceFactoryY2;
    public dagger.internal.Provider databaseProviderZ;
    public dagger.internal.Provider databaseProviderZ0;
    public dagger.internal.Provider databaseProviderZ1;
    public ServiceFactory serviceFactoryZ2;
    public dagger.internal.Provider databaseProvidera;
    public SwitchingProvider switchingProvidera0;
    public ContextProvider contextProvidera1;
    public dagger.internal.InstanceFactory containera2;
    public app.components.ServiceFactory serviceFactorya3;
    public dagger.internal.InstanceFactory containerb;
    public ComponentProvider componentProviderb0;
    public dagger.internal.Provider databaseProviderb1;
    public dagger.internal.Provider databaseProviderb2;
    public ProviderFactory2 providerFactoryb3;
    public SystemServiceProvider systemServiceProviderc;
    public SwitchingProvider switchingProviderc0;
    public dagger.internal.Provider databaseProviderc1;
    public dagger.internal.Provider databaseProviderc2;
    public dagger.internal.Provider databaseProviderc3;
    public dagger.internal.Provider databaseProviderd;
    public dagger.internal.Provider databaseProviderd0;
    public dagger.internal.Provider databaseProviderd1;
    public dagger.internal.Provider databaseProviderd2;
    public dagger.internal.Provider databaseProviderd3;
    public dagger.internal.Provider databaseProvidere;
    public dagger.internal.Provider databaseProvidere0;
    public dagger.internal.Provider databaseProvidere1;
    public SwitchingProvider switchingProvidere2;
    public dagger.internal.Provider databaseProvidere3;
    public dagger.internal.InstanceFactory containerf;
    public dagger.internal.Provider databaseProviderf0;
    public dagger.internal.Provider databaseProviderf1;
    public dagger.internal.Provider databaseProviderf2;
    public dagger.internal.Provider databaseProviderf3;
    public dagger.internal.Provider databaseProviderg;
    public dagger.internal.Provider databaseProviderg0;
    public dagger.internal.Provider databaseProviderg1;
    public dagger.internal.Provider databaseProviderg2;
    public dagger.internal.Provider databaseProviderg3;
    public dagger.internal.Provider databaseProviderh;
    public dagger.internal.Provider databaseProviderh0;
    public dagger.internal.Provider databaseProviderh1;
    public dagger.internal.InstanceFactory containerh2;
    public dagger.internal.Provider databaseProviderh3;
    public dagger.internal.InstanceFactory containeri;
    public ComponentProvider componentProvideri0;
    public dagger.internal.Provider databaseProvideri1;
    public dagger.internal.Provider databaseProvideri2;
    public dagger.internal.Provider databaseProvideri3;
    public dagger.internal.InstanceFactory containerj;
    public dagger.internal.Provider databaseProviderj0;
    public dagger.internal.Provider databaseProviderj1;
    public dagger.internal.Provider databaseProviderj2;
    public dagger.internal.Provider databaseProviderj3;
    public dagger.internal.Provider databaseProviderk;
    public dagger.internal.Provider databaseProviderk0;
    public dagger.internal.Provider databaseProviderk1;
    public dagger.internal.Provider databaseProviderk2;
    public dagger.internal.Provider databaseProviderk3;
    public dagger.internal.Provider databaseProviderl;
    public dagger.internal.Provider databaseProviderl0;
    public dagger.internal.Provider databaseProviderl1;
    public dagger.internal.Provider databaseProviderl2;
    public dagger.internal.Provider databaseProviderl3;
    public dagger.internal.Provider databaseProviderm;
    public ServiceFactory serviceFactorym0;
    public ComponentProvider componentProviderm1;
    public dagger.internal.Provider databaseProviderm2;
    public dagger.internal.Provider databaseProviderm3;
    public ServiceFactory6 serviceFactoryn;
    public dagger.internal.Provider databaseProvidern0;
    public dagger.internal.InstanceFactory containern1;
    public dagger.internal.Provider databaseProvidern2;
    public dagger.internal.Provider databaseProvidern3;
    public dagger.internal.Provider databaseProvidero;
    public dagger.internal.Provider databaseProvidero0;
    public dagger.internal.Provider databaseProvidero1;
    public dagger.internal.Provider databaseProvidero2;
    public dagger.internal.Provider databaseProvidero3;
    public dagger.internal.InstanceFactory containerp;
    public ServiceProviderFactory2 serviceProviderFactoryp0;
    public dagger.internal.Provider databaseProviderp1;
    public dagger.internal.Provider databaseProviderp2;
    public dagger.internal.Provider databaseProviderp3;
    public DependencyFactory dependencyFactoryq;
    public dagger.internal.Provider databaseProviderq0;
    public ContextProvider contextProviderq1;
    public dagger.internal.Provider databaseProviderq2;
    public dagger.internal.Provider databaseProviderq3;
    public ServiceFactory8 serviceFactoryr;
    public dagger.internal.Provider databaseProviderr0;
    public dagger.internal.Provider databaseProviderr1;
    public dagger.internal.Provider databaseProviderr2;
    public dagger.internal.Provider databaseProviderr3;
    public ServiceDependencies serviceDependenciess;
    public dagger.internal.Provider databaseProviders0;
    public ServiceProviderFactory2 serviceProviderFactorys1;
    public dagger.internal.Provider databaseProviders2;
    public dagger.internal.Provider databaseProviders3;
    public ProviderBinding providerBindingt;
    public SystemServiceProvider systemServiceProvidert0;
    public ServiceProvider serviceProvidert1;
    public dagger.internal.Provider databaseProvidert2;
    public dagger.internal.Provider databaseProvidert3;
    public SensorComponentFactory2 sensorComponentFactoryu;
    public ServiceProviderFactory2 serviceProviderFactoryu0;
    public dagger.internal.Provider databaseProvideru1;
    public dagger.internal.Provider databaseProvideru2;
    public ComponentFactory5 componentFactoryu3;
    public ServiceFactory6 serviceFactoryv;
    public dagger.internal.Provider databaseProviderv0;
    public dagger.internal.Provider databaseProviderv1;
    public dagger.internal.Provider databaseProviderv2;
    public dagger.internal.Provider databaseProviderv3;
    public SensorDependencies sensorDependenciesw;
    public dagger.internal.Provider databaseProviderw0;
    public dagger.internal.Provider databaseProviderw1;
    public ServiceFactory serviceFactoryw2;
    public dagger.internal.Provider databaseProviderw3;
    public ComponentFactory6 componentFactoryx;
    public dagger.internal.Provider databaseProviderx0;
    public dagger.internal.Provider databaseProviderx1;
    public dagger.internal.Provider databaseProviderx2;
    public dagger.internal.Provider databaseProviderx3;
    public ComponentFactory6 componentFactoryy;
    public SystemServiceProvider systemServiceProvidery0;
    public dagger.internal.Provider databaseProvidery1;
    public ProviderFactory2 providerFactoryy2;
    public dagger.internal.Provider databaseProvidery3;
    public ComponentProvider componentProviderz;
    public dagger.internal.Provider databaseProviderz0;
    public dagger.internal.Provider databaseProviderz1;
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
        dagger.internal.Provider sourceProvider = DoubleCheck.a(new ComponentProvider(databaseProviderL0, 12));

        dagger.internal.Provider sourceFactory = DoubleCheck.a(new ServiceFactory6(sourceProvider, 7));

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
        dagger.internal.Provider doubleCheck = DoubleCheck.a(new ProviderFactory2(serviceSupplier, providerFactory2b, 17));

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
        dagger.internal.Provider switchingSource = DoubleCheck.a(new SwitchingProvider(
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

        // The holder is wrapped by dagger.internal.InstanceFactory.a and passed only into databaseProviderh3.
        SensorFlowHolder sensorFlowHolder = new SensorFlowHolder(databaseProviderW0, databaseProviderW0, new SwitchingProvider(databaseProviderU1, 7),
                databaseProviderO, databaseProviderR, databaseProviderI1, databaseProviderr1, databaseProviderW, databaseProviderf1);

        databaseProviderh3 = DoubleCheck.a(new BindingProviderFactory(containerG, databaseProviderg3,
                dagger.internal.InstanceFactory.a(new ProviderFactory4(sensorFlowHolder)), databaseProviderQ, 1));

        databaseProvideri3 = DoubleCheck.a(new ServiceFactory9(databaseProviderv1, 11));

        // contextFactory and sensorComponents are locals that only databaseProviderj3 reaches.
        dagger.internal.Provider contextFactory = DoubleCheck.a(new ServiceFactory4(1, contextProviderN0));
        dagger.internal.Provider sensorComponents = DoubleCheck.a(new SensorComponentFactory2(databaseProvideri3, databaseProviderW, contextFactory, 8));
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
        dagger.internal.Provider sensors = DoubleCheck.a(new Sensor2(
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
                dagger.internal.InstanceFactory.a(sensorEventStreamProvider),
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
