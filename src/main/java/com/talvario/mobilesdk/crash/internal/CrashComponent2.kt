/*
 * Builds the crash feature's object graph by hand from the constructor's collaborators and hands
 * out the managers and background tasks the SDK asks for. Costly shared objects such as the
 * Retrofit client, the database and the API services sit behind memoizing DoubleCheck providers,
 * so each is created once per component on its first get(). The exposed properties are computed
 * getters that build a new chain of repositories on every read, pulling in those shared
 * singletons.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.impl.WorkManagerImpl
import com.talvario.mobilesdk.crash.internal.database.CrashDatabase
import apifactory.ProviderFactory
import com.talvario.mobilesdk.core.internal.di.module.SingletonProvider
import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.internal.PushMessageSource
import com.talvario.mobilesdk.internalcoreapi.internal.SessionInfoProvider
import com.talvario.mobilesdk.util.internal.CoroutineScopeProvider
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import com.talvario.mobilesdk.util.internal.SystemTimeSource
import com.talvario.mobilesdk.util.internal.SystemClocks
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import repositoryfactory.RepositoryFactory
import retrofit2.Retrofit
import drareria.DrareRiaImpactManager
import serviceinfo.ServiceInfoFactory
import java.security.SecureRandom

/**
 * Parameters without val (configuration, httpClient) are only consumed by the initializers below.
 * The fields kept with val are read again each time a getter builds an object.
 */
internal class CrashComponent2(
    configuration: CrashConfiguration,
    private val idProvider: SessionInfoProvider,
    private val sessionStore: PushMessageSource,
    private val appInfo: NetworkErrorExtractor,
    private val config: DrareRiaImpactManager,
    private val context: Context,
    httpClient: OkHttpClient,
) : CrashComponent {

    private val applicationProvider = InstanceFactory.create(configuration)

    private val httpClientProvider = InstanceFactory.create(httpClient)

    private val jsonProvider = DoubleCheck.provider(SingletonProvider.SingletonHolder.INSTANCE)

    /**
     * Kotlin runs property initializers in declaration order, so this must stay below the
     * configuration, HTTP client and JSON providers it wraps. Moved above them, it would receive
     * null fields. Every API provider below derives from this single memoized Retrofit instance.
     */
    private val retrofitProvider: Provider<Retrofit> =
        DoubleCheck.provider(CrashComponentFactory(applicationProvider, httpClientProvider, jsonProvider, 4))

    /**
     * Memoized, so the switching provider, the triage service factory, the crash repository and
     * the location repository all get one shared API service.
     */
    private val crashStateProvider: Provider<CrashAssistAccidentsApi> =
        DoubleCheck.provider(CrashServiceFactory9(retrofitProvider, 20))

    /**
     * Opened once per component from the context; every DAO read by the getters below comes from
     * this same instance.
     */
    private val databaseProvider = DoubleCheck.provider(CrashServiceProvider<CrashDatabase>(InstanceFactory.create(context), 3))

    private val databaseFactory = CrashServiceProviderFactory3<CrashDao>(databaseProvider, 5)

    private val daoFactory = CrashModuleProvider<RoadsideForCrashDao>(databaseProvider, 4)

    // One id factory is shared by the switching provider and the service info factory.
    private val crashDetectorProvider = InstanceFactory.create(idProvider).let { idFactory ->
        val switchingProvider = CrashSwitchingProvider<CrashRepository>(
            crashStateProvider,
            databaseFactory,
            daoFactory,
            idFactory
        )
        // The chain below runs only on the first get(), and later calls reuse the manager it
        // produced. The same switchingProvider object is passed both directly and through
        // CrashServiceFactory4.
        DoubleCheck.provider(
            CrashTriageComponentProvider<CrashFirstCrashTriageManager>(
                switchingProvider,
                ServiceInfoFactory<CrashTriageService>(
                    crashStateProvider,
                    idFactory,
                    1
                ),
                CrashServiceFactory4<CrashManager>(
                    16,
                    switchingProvider
                ),
                2
            )
        )
    }

    private val crashTriageProvider = DoubleCheck.provider(CrashTriageManagerProvider(crashDetectorProvider))

    private val sessionProvider = DoubleCheck.provider(ProviderFactory<CrashSettingsApi>(retrofitProvider, 2))

    private val clockProvider = DoubleCheck.provider(ProviderFactory<CrashAssistApi>(retrofitProvider, 3))

    private val eventProvider = DoubleCheck.provider(RepositoryFactory<ImpactAlertApi>(retrofitProvider, 2))

    /**
     * Each read returns a new RepositoryCrashManager over a new CrashRepositoryImpl; only the API
     * service and database underneath are shared.
     */
    override val crashManager: CrashManager
        get() = crashPollingSource

    /**
     * Because crashPollingSource and roadsideRepository are computed getters, the EMS service, the
     * tow service and the outer manager each receive their own separate instances.
     */
    override val roadsideServiceManager: RoadsideServiceManager
        get() = RoadsideServiceManagerImpl(
            RoadsideServicesImpl2(
                EmsServiceImpl(crashPollingSource, roadsideRepository),
                TowServiceImpl(crashPollingSource, roadsideRepository)
            ),
            roadsideRepository
        )

    override val crashSettingsManager: CrashSettingsManager
        get() = CrashSettingsManagerImpl(crashDataSource)

    override val crashTriageManager: CrashTriageManager
        get() = crashTriageProvider.get()

    override val crashDetectionStatusSource: CrashDetectionStatusSource
        get() = CrashSettingsManagerImpl(crashDataSource)

    override val crashSettingsRepository: CrashStartup2
        get() = CrashSettingsRefresher(crashDataSource)

    /**
     * The !! makes this getter throw NullPointerException whenever WorkManager returns null for
     * this context.
     */
    override val crashApiService: DailyRefreshScheduler
        get() = DailyRefreshSchedulerImpl(
            idProvider,
            WorkManagerImpl.getInstance(context)!!,
            SecureRandom(System.currentTimeMillis().toString().toByteArray())
        )

    /**
     * The uploader and the reporter each get their own backoff policy object instead of sharing
     * one.
     */
    override val crashSettingsSource: SuspendAction
        get() = ImpactReporterImpl(
            config,
            ImpactUploaderImpl(eventProvider.get(), idProvider, SystemTimeSource(), appInfo, CrashUploadBackoffPolicy()),
            crashPollingSource,
            CrashUploadBackoffPolicy()
        )

    override val crashTask: CrashTask
        get() = PushCrashTask(sessionStore, crashPollingSource, CrashSettingsManagerImpl(crashDataSource))

    override val crashStartup: CrashStartup
        get() = CrashSettingsUpdaterImpl(idProvider, crashDataSource, CrashBackoffPolicy(0))

    /**
     * Every read creates a new scope, so a caller must keep the scope it received to reach the
     * work launched in it.
     */
    override val coroutineScope: CoroutineScope
        get() = CoroutineScopeProvider().createScope(DefaultCoroutineDispatchers())

    override val crashLocator: SuspendCallback
        get() = CrashPollingConfigurationUpdaterImpl(
            CrashPollingConfigurationRepositoryImpl(
                databaseProvider.get().getCrashEscalationDao(),
                sessionProvider.get(),
                DefaultCoroutineDispatchers()
            ),
            idProvider,
            CrashBackoffPolicy(0)
        )

    /**
     * This is the type poll() and retry() take. Its repository and the poller itself are handed
     * two separate SystemClocks instances.
     */
    override val crashCleanup: CrashCleanup
        get() = CrashPollingImpl(
            CurrentCrashPollingRepositoryImpl(
                databaseProvider.get().getRoadsideServiceDao(),
                SystemClocks()
            ),
            crashPollingSource,
            idProvider,
            SystemClocks()
        )

    override val crashNotifier: CrashSettingsSyncer
        get() = CrashLocationReporterImpl(
            pollingRepository,
            SystemClocks(),
            ProcessLifecycleOwner.get().lifecycle!!,
            ContextPermissionChecker(context),
            CurrentLocationProvider(PlayServicesLocationProvider(context)),
            CrashLocationRepositoryImpl(
                crashStateProvider.get(),
                idProvider,
                DefaultCoroutineDispatchers()
            ),
            DefaultCoroutineDispatchers(),
            CrashBackoffPolicy(1)
        )

    override val crashTracker: CrashInitializer
        get() = InstallIdInitializer(
            idProvider,
            databaseProvider.get(),
            DefaultCoroutineDispatchers()
        )

    /**
     * Five getters above go through here: crashSettingsManager, crashDetectionStatusSource,
     * crashSettingsRepository, crashTask and crashStartup. Each read builds a new repository over
     * the shared settings DAO and the memoized settings API.
     */
    private val crashDataSource: CrashSettingsRepositoryImpl
        get() = CrashSettingsRepositoryImpl(
            databaseProvider.get().getCrashSettingsDao(),
            sessionProvider.get(),
            idProvider,
            DefaultCoroutineDispatchers()
        )

    private val roadsideRepository: RoadsideRepositoryImpl
        get() = RoadsideRepositoryImpl(
            clockProvider.get(),
            databaseProvider.get().getCrashPollingConfigurationDao(),
            databaseProvider.get().getRoadsideServiceForCrashDao(),
            databaseProvider.get().getRoadsideServiceRequestDao(),
            idProvider,
            DefaultCoroutineDispatchers()
        )

    /**
     * Used by crashManager, the roadside services, the impact reporter, the push task and the
     * cleanup poller. Each use wraps its own new repository.
     */
    private val crashPollingSource: RepositoryCrashManager
        get() = RepositoryCrashManager(pollingRepository)

    private val pollingRepository: CrashRepositoryImpl
        get() = CrashRepositoryImpl(
            crashStateProvider.get(),
            databaseProvider.get().getCrashDao(),
            databaseProvider.get().getRoadsideServiceForCrashDao(),
            idProvider,
            DefaultCoroutineDispatchers()
        )
}
