/*
 * Provider whose get() builds a new object from six stored providers: kind 0 yields a
 * SensorDataUploader, kind 1 a SensorFlowFactory2, and kind 2 an AppStateProviderImpl. Each
 * constructor sets kind to its own fixed value, so kind is only ever 0, 1 or 2, and the default
 * branch serves kind 2 alone. Every call pulls each dependency from its provider and constructs a
 * new object; nothing is cached here. What each field supplies differs by kind and is fixed only
 * by the get() branch that reads it.
 */
package app.sensor;

import android.content.Context;

import com.talvario.mobilesdk.appstate.internal.AppStateProviderImpl;
import com.talvario.mobilesdk.appstate.internal.doze.AppStateFactory;
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate;

import app.activity.ActivityConfig;
import app.battery.BatteryRestrictionWrapper;
import app.buffer.SensorBuffer;


import javax.inject.Provider;
import app.di2.SensorFlowAdapter;
import app.doze.DozeConfig;
import app.flow2.FlowSource;
import app.outcome.OutcomeProvider;
import app.time.TimeProvider2;
import drareria.DrareRiaEventSource;
import drareria.DrareRiaMetadata;

// Builds one of three object graphs, chosen by the constructor that was used.
public final class ServiceProviderFactory implements dagger.internal.Provider {
    public final int kind;
    /**
     * Supplies the event source for kind 0 and the metadata for kind 1; for kind 2 it holds the
     * ComponentFactory3 that yields the ActivityConfig.
     */
    public final Provider provider;
    /**
     * Supplies the DataBatchUploader for kind 0, the FilterEngineProvider for kind 1 and the
     * FlowSource for kind 2.
     */
    public final dagger.internal.Provider stateProvider;
    /**
     * Supplies the ChunkBuilder for kind 0 and the SensorDataSource for kind 1; for kind 2 it
     * holds the ServiceFactory9 that yields the TimeProvider2.
     */
    public final dagger.internal.Provider settingsProvider;
    /**
     * Supplies the ChunkEncoder for kind 0 and the HandlerProvider for kind 1; for kind 2 it holds
     * the DetectorFactory that yields the BatteryRestrictionWrapper.
     */
    public final dagger.internal.Provider sensorProvider;
    /**
     * Supplies the PayloadUploader for kind 0 and the SensorFlowDelegate for kind 1; for kind 2 it
     * holds the ServiceSupplier that yields the OutcomeProvider.
     */
    public final dagger.internal.Provider contextProvider;
    /**
     * Supplies the SensorSettings for kind 0 and the Context for kind 1; for kind 2 it holds the
     * AppStateFactory that yields the DozeConfig.
     */
    public final dagger.internal.Provider appProvider;

    /**
     * Parameter order matches the argument order of the SensorDataUploader built by get().
     */
    public ServiceProviderFactory(dagger.internal.Provider stateProvider, dagger.internal.Provider settingsProvider, dagger.internal.Provider sensorProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider appProvider, dagger.internal.InstanceFactory provider) {
        this.kind = 0;
        this.stateProvider = stateProvider;
        this.settingsProvider = settingsProvider;
        this.sensorProvider = sensorProvider;
        this.contextProvider = contextProvider;
        this.appProvider = appProvider;
        this.provider = provider;
    }

    /**
     * Parameter order matches the SensorFlowFactory2 arguments, with the SensorFlowAdapter that
     * get() creates placed between the sensorProvider and contextProvider values.
     */
    public ServiceProviderFactory(dagger.internal.InstanceFactory provider, dagger.internal.InstanceFactory stateProvider, dagger.internal.Provider settingsProvider, dagger.internal.InstanceFactory appProvider, dagger.internal.Provider sensorProvider, SwitchingProvider contextProvider) {
        this.kind = 1;
        this.provider = provider;
        this.stateProvider = stateProvider;
        this.settingsProvider = settingsProvider;
        this.appProvider = appProvider;
        this.sensorProvider = sensorProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Kind 2 stores typed factories in the dagger.internal.Provider fields, and get() casts them back.
     * These fields must hold exactly these types whenever kind is 2.
     */
    public ServiceProviderFactory(ServiceFactory9 serviceFactory9, DetectorFactory detectorFactory, ServiceSupplier serviceSupplier, dagger.internal.Provider stateProvider, AppStateFactory appStateFactory, ComponentFactory3 provider) {
        // Parameters appear in the order of the AppStateProviderImpl arguments, with the
        // SensorBuffer made by get() placed after the ServiceSupplier value.
        this.kind = 2;
        this.settingsProvider = serviceFactory9;
        this.sensorProvider = detectorFactory;
        this.contextProvider = serviceSupplier;
        this.stateProvider = stateProvider;
        this.appProvider = appStateFactory;
        this.provider = provider;
    }

    @Override
    public Object get() {

        // Each branch calls its providers in the order of the target constructor's parameters; a
        // value of the wrong type throws ClassCastException before anything is built.
        switch (this.kind) {
            case 0: {
                DataBatchUploader dataBatchUploader = (DataBatchUploader) this.stateProvider.get();
                ChunkBuilder chunkBuilder = (ChunkBuilder) this.settingsProvider.get();
                ChunkEncoder chunkEncoder = (ChunkEncoder) this.sensorProvider.get();
                PayloadUploader payloadUploader = (PayloadUploader) this.contextProvider.get();
                SensorSettings sensorSettings = (SensorSettings) this.appProvider.get();
                DrareRiaEventSource eventSource = (DrareRiaEventSource) this.provider.get();
                return new SensorDataUploader(dataBatchUploader, chunkBuilder, chunkEncoder, payloadUploader, sensorSettings, eventSource);
            }
            case 1: {
                DrareRiaMetadata drareRiaMetadata = (DrareRiaMetadata) this.provider.get();
                FilterEngineProvider filterEngineProvider = (FilterEngineProvider) this.stateProvider.get();
                SensorDataSource sensorDataSource = (SensorDataSource) this.settingsProvider.get();
                // Read through javax.inject.Provider, unlike the other fields here, and must
                // supply a Context for kind 1.
                Context ctx = (Context) ((Provider) this.appProvider).get();
                HandlerProvider handlerProvider2 = (HandlerProvider) this.sensorProvider.get();
                // A new SensorFlowAdapter is built with argument 0 on every call instead of being
                // injected.
                SensorFlowAdapter sensorFlowAdapter = new SensorFlowAdapter(0);
                SensorFlowDelegate sensorFlowDelegate = (SensorFlowDelegate) this.contextProvider.get();
                return new SensorFlowFactory2(drareRiaMetadata, filterEngineProvider, sensorDataSource, ctx, handlerProvider2, sensorFlowAdapter, sensorFlowDelegate);
            }
            default: {
                TimeProvider2 timeProvider = (TimeProvider2) ((ServiceFactory9) this.settingsProvider).get();
                BatteryRestrictionWrapper batteryRestrictionWrapper = (BatteryRestrictionWrapper) ((DetectorFactory) this.sensorProvider).get();
                OutcomeProvider outcomeProvider = (OutcomeProvider) ((ServiceSupplier) this.contextProvider).get();
                // Created on each call, so objects from separate get() calls never share a buffer.
                SensorBuffer sensorBuffer = new SensorBuffer();
                FlowSource flowSource = (FlowSource) this.stateProvider.get();
                DozeConfig dozeConfig = (DozeConfig) ((AppStateFactory) this.appProvider).get();
                ActivityConfig activityConfig = (ActivityConfig) ((ComponentFactory3) this.provider).get();
                return new AppStateProviderImpl(timeProvider, batteryRestrictionWrapper, outcomeProvider, sensorBuffer, flowSource, dozeConfig, activityConfig);
            }
        }

    }
}
