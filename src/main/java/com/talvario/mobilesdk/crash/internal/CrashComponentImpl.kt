/*
 * Builds the crash feature's managers from the dependencies passed to the constructor, and each
 * one is wired to the shared CrashEventStore. The roadside, triage, settings-initializer and
 * startup objects are built fresh on every property read. crashManager and crashSettingsManager
 * come from DoubleCheck providers, so each is created on first use and then reused. The roadside
 * and triage managers are returned inside logger wrappers, each with a logger named by
 * apiLoggerFactory.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import okhttp3.OkHttpClient
import drareria.DrareRiaImpactManager

internal class CrashComponentImpl(
    private val dependencies: CrashEventStore,
    override val configuration: CrashConfiguration,
    override val idProvider: SessionInfoProvider,
    override val locationProvider: PushMessageSource,
    private val apiLoggerFactory: ApiLoggerFactory,
    override val preferences: NetworkErrorExtractor,
    override val analytics: DrareRiaImpactManager,
    override val context: Context,
    override val httpClient: OkHttpClient,

    ) : CrashComponent3 {

    // RoadsideServices
    override val roadsideServiceManager: RoadsideServiceManager
        get() {
            // Every read of this property builds a new object chain. A caller that reads it twice
            // gets two separate managers that share only the dependencies store.
            val emsService: InitAwaitEmsService =
                InitAwaitEmsService(dependencies)
            val towService: InitAwaitTowService =
                InitAwaitTowService(dependencies)
            val roadsideServices: RoadsideServicesImpl =
                RoadsideServicesImpl(emsService, towService)
            val roadsideServiceManager =
                InitAwaitRoadsideServiceManager(dependencies, roadsideServices)
            // The mappers are passed only to the logger wrapper below, alongside apiLogger, and
            // not to the services themselves.
            val emsServiceMapper = EmsServiceMapper(apiLoggerFactory)
            val towServiceMapper = TowServiceMapper(apiLoggerFactory)
            val roadsideServicesMapper =
                RoadsideServicesMapper(emsServiceMapper, towServiceMapper)
            val apiLogger = apiLoggerFactory.createLogger("API.RoadsideServiceManager")
            // Callers always get the RoadsideServiceManagerLogger wrapper, never the bare
            // InitAwaitRoadsideServiceManager.
            return  RoadsideServiceManagerLogger(
                roadsideServiceManager,
                roadsideServicesMapper,
                apiLogger
            )
        }

    //Crash components
    private val dependenciesContainer: Factory<CrashEventStore> = InstanceFactory.create(dependencies)
    /**
     * Both InstanceFactory wrappers return the same constructor instance on every get(). Property
     * initializers run in declaration order, so these must stay above the providers that use them,
     * or those providers would receive null.
     */
    private val apiLoggerFactoryProvider: Factory<ApiLoggerFactory> = InstanceFactory.create(apiLoggerFactory)
    /**
     * DoubleCheck.provider memoizes the result: the first get() runs the factory chain, and every
     * later get() returns that same CrashManager.
     */
    private val crashManagerProvider: Provider<CrashManager> = DoubleCheck.provider(
        CrashInteractiveComponentFactory(
            3,
            CrashSystemServiceProvider<CrashManager>(
                dependenciesContainer,
                4
            ),
            apiLoggerFactoryProvider
        )
    )

    override val crashManager: CrashManager
        get() = crashManagerProvider.get()

    /**
     * This provider is memoized the same way but holds a separate instance. It differs from the
     * crashManager chain in its first argument and in using CrashServiceProvider instead of
     * CrashSystemServiceProvider.
     */
    private val crashSettingsManagerProvider: Provider<CrashSettingsManager> = DoubleCheck.provider(
        CrashInteractiveComponentFactory(
            4,
            CrashServiceProvider<CrashSettingsManager>(dependenciesContainer, 4),
            apiLoggerFactoryProvider
        )
    )

    override val crashSettingsManager: CrashSettingsManager
        get() = crashSettingsManagerProvider.get()

    override val crashTriageManager: CrashTriageManager
        get() {
            // A new triage manager and a new logger are created on each read. Nothing is cached
            // here, unlike crashManager.
            val crashTriageManager =
                InitAwaitCrashTriageManager(dependencies)
            return CrashTriageManagerLogger(
                crashTriageManager,
                apiLoggerFactory.createLogger("API.CrashTriageManager")
            )
        }

    override val crashSettingsInitializer: CrashDetectionStatusSource
        get() {
            // A new AwaitInitCrashSettings over the same store is returned on each read.
            return AwaitInitCrashSettings(dependencies)
        }

    override val crashStartup: CrashStartup2
        get() {
            return InitAwaitDailyRefresh(dependencies)
        }

    override val coreBridge: ApiLoggerFactory
        get() {
            // Returns the constructor's factory itself, not a wrapper or a copy.
            return apiLoggerFactory
        }
}
