/*
 * Wires the drareria interfaces to their SDK implementations for Dagger and builds a single
 * DrareRiaFacade from which the other drareria types are taken. The @Binds methods let Dagger
 * construct each Impl class wherever its interface is requested, and two of them, the factory and
 * the config factory, feed provideDrareRia. That provider creates the config first and passes it
 * to the factory. Each remaining @Provides method takes the resulting facade and returns one of
 * its parts under its own interface, so code that injects, say, DrareRiaStorage never touches the
 * facade directly.
 */
package com.talvario.sdk.internal.di

import com.talvario.sdk.internal.onecmt.DrareRiaConfigFactory
import com.talvario.sdk.internal.onecmt.DrareRiaConfigFactoryImpl
import com.talvario.sdk.internal.onecmt.DrareRiaEnabler
import com.talvario.sdk.internal.onecmt.DrareRiaEnablerImpl
import com.talvario.sdk.internal.onecmt.DrareRiaExt
import com.talvario.sdk.internal.onecmt.DrareRiaExtImpl
import com.talvario.sdk.internal.onecmt.DrareRiaFactory
import com.talvario.sdk.internal.onecmt.DrareRiaFactoryImpl
import com.talvario.sdk.internal.onecmt.DrareRiaIdProviderImpl
import com.talvario.sdk.internal.onecmt.DrareRiaNetworkErrorExtractorImpl
import com.talvario.sdk.internal.onecmt.DrareRiaOneCmtCoreLogger
import com.talvario.sdk.internal.onecmt.DrareRiaSdkConfigRefresher
import com.talvario.sdk.internal.onecmt.DrareRiaSdkConfigurationImpl
import com.talvario.sdk.internal.onecmt.DrareRiaSdkVersionsImpl
import com.talvario.sdk.internal.onecmt.DrareRiaUploadConfigProxy
import com.talvario.sdk.internal.onecmt.DrareRiaUploadConfigProxyImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import drareria.CrashPredictionSource
import drareria.DiagnosticsSink
import drareria.SensorDataListener
import drareria.DrareRiaFacade
import drareria.DrareRiaIdProvider
import drareria.DrareRiaImpactManager
import drareria.DrareRiaLifecycle
import drareria.SensorLogger
import drareria.ErrorMapper
import drareria.DrareRiaEventSource
import drareria.DrareRiaMetadata
import drareria.DrareRiaStatus
import drareria.DrareRiaStorage
import drareria.SuspendTask

/**
 * Binds SDK implementations to the drareria interfaces and exposes parts of the facade as
 * separate injectable types.
 */
@Module
internal interface DrareRiaModule
{
    // Supplies the create() call in provideDrareRia, which produces the config the facade is built
    // from.
    @Binds
    fun bindDrareRiaConfigFactory(impl: DrareRiaConfigFactoryImpl): DrareRiaConfigFactory

    @Binds
    fun bindDrareRiaEnabler(impl: DrareRiaEnablerImpl): DrareRiaEnabler

    @Binds
    fun bindDrareRiaExt(impl: DrareRiaExtImpl): DrareRiaExt

    // Its createDrareRia is the only place in this module where the facade is constructed.
    @Binds
    fun bindDrareRiaFactory(impl: DrareRiaFactoryImpl): DrareRiaFactory

    @Binds
    fun bindDrareRiaIdProvider(impl: DrareRiaIdProviderImpl): DrareRiaIdProvider

    // Logging for drareria goes through DrareRiaOneCmtCoreLogger whenever a SensorLogger is
    // injected.
    @Binds
    fun bindDrareRiaLogger(impl: DrareRiaOneCmtCoreLogger): SensorLogger

    // Requests for ErrorMapper are served by the network error extractor.
    @Binds
    fun bindDrareRiaNetworkErrorExtractor(impl: DrareRiaNetworkErrorExtractorImpl): ErrorMapper

    // DrareRiaSdkConfigurationImpl serves both this type and DrareRiaSdkConfiguration
    // below; whether both get one shared instance depends on how that class is scoped.
    @Binds
    fun bindDrareRiaSdkConfigRefresher(impl: DrareRiaSdkConfigurationImpl): DrareRiaSdkConfigRefresher

    @Binds
    fun bindDrareRiaSdkConfiguration(impl: DrareRiaSdkConfigurationImpl): DrareRiaEventSource

    @Binds
    fun bindDrareRiaSdkVersion(impl: DrareRiaSdkVersionsImpl): DrareRiaMetadata

    @Binds
    fun bindDrareRiaUploadConfigProxy(impl: DrareRiaUploadConfigProxyImpl): DrareRiaUploadConfigProxy

    companion object
    {
        // Annotated with @OnecmtInternalScope, so within one component of that scope the config is
        // created and the facade is built once, and every accessor below receives that same
        // facade.
        @OnecmtInternalScope
        @Provides
        fun provideDrareRia(
            drareRiaFactory: DrareRiaFactory,
            drareRiaConfigFactory: DrareRiaConfigFactory,
        ) : DrareRiaFacade = drareRiaFactory.createDrareRia(drareRiaConfigFactory.create())

        // Each accessor from here on returns whatever the facade's getter gives back, here
        // getStorage(). These are scoped too, so each getter is called once per component rather
        // than on every injection.
        @Provides
        @OnecmtInternalScope
        fun provideFilterEngineManager (drareRia: DrareRiaFacade ) : DrareRiaStorage = drareRia.getStorage()

        @Provides
        @OnecmtInternalScope
        fun provideDrareRiaManualStateManager ( drareRia: DrareRiaFacade ) : SensorDataListener = drareRia.getUploadListener()

        @Provides
        @OnecmtInternalScope
        fun provideSensorFlowManager (drareRia: DrareRiaFacade ) : SuspendTask = drareRia.getCrashPredictor()

        @Provides
        @OnecmtInternalScope
        fun provideExternalDiagnosticsSink (drareRia: DrareRiaFacade) : DiagnosticsSink = drareRia.getDiagnostics()

        @Provides
        @OnecmtInternalScope
        fun provideDrareRiaJalsaVioDetector (drareRia: DrareRiaFacade ) : DrareRiaStatus = drareRia.getStatus()

        // The facade's session object is exposed under the DrareRiaImpactManager type.
        @Provides
        @OnecmtInternalScope
        fun provideDrareRiaSensorDrareRiaImpactManager(drareRia: DrareRiaFacade) : DrareRiaImpactManager = drareRia.getSession()

        // The collector is handed out as CrashPredictionSource.
        @Provides
        @OnecmtInternalScope
        fun provideDrareRiaDrareRiaCrashManager (drareRia: DrareRiaFacade) : CrashPredictionSource = drareRia.getCollector()

        @Provides
        @OnecmtInternalScope
        fun provideDrareRiaTickFileUploadManager (drareRia: DrareRiaFacade) : DrareRiaLifecycle = drareRia.getLifecycle()
    }
}
