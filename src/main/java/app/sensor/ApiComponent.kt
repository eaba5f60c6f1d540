package app.sensor

import android.content.Context
import android.os.PowerManager
import app.broadcast.LocalBroadcaster
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.LocationServices
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import drareria.DrareRiaEventSource
import drareria.DrareRiaIdProvider
import drareria.DrareRiaMetadata
import drareria.DrareRiaNotificationConfiguration
import drareria.DrareRiaStorage
import drareria.ErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient

/**
 * The engine's outer component, in the generated form of the components around it, written from its
 * readers: `DrareRiaImpl` builds it from the SDK's values, the initializer reads its inputs from it,
 * and the receivers and workers reach the engine through it (`MetadataDecoder.currentSource`).
 * Its facade `dispatcher` is a [DrareRia] whose managers each wait for the initializer.
 */
class ApiComponent(
    context: Context,
    httpClient: OkHttpClient,
    idProvider: DrareRiaIdProvider,
    notificationConfiguration: DrareRiaNotificationConfiguration?,
    networkErrorExtractor: ErrorMapper,
    sdkVersions: DrareRiaMetadata,
    sdkConfiguration: DrareRiaEventSource,
    sdkInitializer: Initializer,
) {
    private val contextInstance: Provider<Context> = InstanceFactory.create(context)
    private val httpClientInstance: Provider<OkHttpClient> = InstanceFactory.create(httpClient)
    private val idProviderInstance: Provider<DrareRiaIdProvider> = InstanceFactory.create(idProvider)
    private val notificationConfigurationInstance: Provider<DrareRiaNotificationConfiguration> =
        InstanceFactory.createNullable(notificationConfiguration)
    private val networkErrorExtractorInstance: Provider<ErrorMapper> = InstanceFactory.create(networkErrorExtractor)
    private val sdkVersionsInstance: Provider<DrareRiaMetadata> = InstanceFactory.create(sdkVersions)
    private val sdkConfigurationInstance: Provider<DrareRiaEventSource> = InstanceFactory.create(sdkConfiguration)
    private val initializerInstance: Provider<Initializer> = InstanceFactory.create(sdkInitializer)
    private val drivingStateHolderProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 1))
    private val configStoreProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 2))
    private val filterEngineWrapperProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 3))
    private val filterEngineManagerProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 4))
    private val sdkConfigFlowProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 5))
    private val wakeupHandlerProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 6))
    private val wakeupManagerProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 7))
    private val sensorManagerProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 8))
    private val dispatcherProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 0))

    val context: Context get() = contextInstance.get()

    val httpClient: OkHttpClient get() = httpClientInstance.get()

    /** The upload client's error mapper (the upload executor takes it in the initializer's graph). */
    val deviceInfo: ErrorMapper get() = networkErrorExtractorInstance.get()

    val sdkConfiguration: DrareRiaEventSource get() = sdkConfigurationInstance.get()

    val initializer: Initializer get() = initializerInstance.get()

    /** One instance: the manual-state manager of [dispatcher] and the event stream wireServices takes. */
    val networkState: SensorEventStreamProvider get() = drivingStateHolderProvider.get() as SensorEventStreamProvider

    val dispatcher: SdkFacade get() = dispatcherProvider.get() as SdkFacade

    /** The host's ids (the heartbeat uploader's and the install-id provider's). */
    val uploadConfig: DrareRiaIdProvider get() = idProviderInstance.get()

    /** The version labels `DrareRiaImpl` stamps (the sensor-flow factory's and the impact records'). */
    val configProvider: DrareRiaMetadata get() = sdkVersionsInstance.get()

    /** One [ConfigStore]: the current recording configuration, and the listener that sets it. */
    val sensorRegistry: CurrentConfigProvider get() = configStoreProvider.get() as CurrentConfigProvider

    val uploadScheduler: CurrentConfigPublisher get() = configStoreProvider.get() as CurrentConfigPublisher

    /** The host's configuration events as a snapshot flow. */
    val locationProvider: SdkConfiguration2 get() = sdkConfigFlowProvider.get() as SdkConfiguration2

    /** One [FilterEngineWrapper2]: the tick engine and the filter engine's provider. */
    val filterEngine: TickEngine get() = filterEngineWrapperProvider.get() as TickEngine

    val filterEngineProvider: FilterEngineProvider get() = filterEngineWrapperProvider.get() as FilterEngineProvider

    /** The filter-engine manager, also [dispatcher]'s storage; the engine controller takes it. */
    val appInfo: DrareRiaStorage get() = filterEngineManagerProvider.get() as DrareRiaStorage

    /** What the wakeup receivers report to: the geofence break and the start ([WakeupHandler]). */
    val timeProvider: WakeupListener get() = wakeupHandlerProvider.get() as WakeupListener

    /** The wakeup manager the receivers trigger ([WakeupManager]). */
    val sensorSource: D7Continuation get() = wakeupManagerProvider.get() as D7Continuation

    /**
     * The foreground-service manager the updater drives (its `Recorder`): the safe starter over the
     * direct starter, which restarts through the retry counter; no hub case builds it.
     */
    val sensorManager: Recorder get() = sensorManagerProvider.get() as Recorder

    /** The workers' waiting wrappers: the heartbeat upload, the sensor-data upload, model download and save. */
    val uploader: SuspendTask get() = InitAwaitHeartbeatUploader(initializerInstance.get())

    val clock: Flushable4 get() = LazyInitializer(initializerInstance.get())

    val wakeLockManager: SensorDataProcessor get() = LazyEngineRunner(initializerInstance.get())

    /** The initialized graph's tick-file purger (its upload coordinator's), null while the engine is not initialized. */
    val tickFilePurger: TickFilePurger2?
        get() = ((initializerInstance.get() as? DrareRiaInitializer)?.initState?.value?.lifecycleActions as? TickUploadCoordinator)?.tickFilePurger

    fun requestProcessor(): RequestProcessor = InitAwaitRequestProcessor(initializerInstance.get())

    fun getLifecycleActions(): LifecycleActions = RetryFlow(initializerInstance.get())

    /** The playback facade of [dispatcher], whose queue the startup's settings task runs. */
    val logger: Flushable get() = dispatcher.uriHandler() as Flushable

    private class SwitchingProvider(private val component: ApiComponent, private val id: Int) : Provider<Any> {
        override fun get(): Any {
            val initializer = component.initializerInstance.get()
            return when (id) {
                0 -> DrareRia(
                    InitAwaitCrashPredictionSource(initializer),
                    LazyFlowHolder(initializer),
                    LazyEngineHolder(initializer),
                    InitAwaitSensorPlayback(initializer),
                    InitAwaitSensorRecorder(initializer),
                    component.filterEngineManagerProvider.get() as DrareRiaStorage,
                    InitAwaitSensorFlowManager(initializer),
                    InitializerWrapper(initializer),
                    StateChannelHolder(initializer),
                    component.drivingStateHolderProvider.get() as DrivingStateHolder,
                    InitializedFlowHolder(initializer),
                    InitAwaitDiagnosticsSink(initializer),
                    initializer,
                )
                1 -> DrivingStateHolder()
                2 -> ConfigStore()
                3 -> FilterEngineWrapper2(component.context, inject.InjectHolder(0), FilterEngineLogAdapter())
                4 -> FilterEngineManager(component.filterEngine)
                5 -> SdkConfigFlowProvider(component.sdkConfiguration)
                6 -> WakeupHandler(initializer)
                7 -> WakeupManager(CoroutineScope(Dispatchers.Default))
                8 -> {
                    val context = component.context
                    val buildMaster = BuildMaster()
                    val permissionChecker = PermissionChecker(context)
                    SafeForegroundStarter(
                        buildMaster,
                        ProcessImportanceProvider(),
                        BaseDataContinuation(context.getSystemService(Context.POWER_SERVICE) as PowerManager, context),
                        ActivityTransitionManager2(context, buildMaster, permissionChecker, ActivityRecognition.getClient(context)),
                        GeofenceManager2(context, permissionChecker, LocationClientProvider(context), LocationServices.getGeofencingClient(context)),
                        ServiceStarterController(
                            ForegroundServiceStarter(context, RetryCounter(component.sensorManagerProvider)),
                            LocalBroadcaster.getInstance(context),
                        ),
                    )
                }
                else -> throw AssertionError(id)
            }
        }
    }
}

/** The same component under the name the initializer and the public side's tasks use. */
typealias SdkComponents = ApiComponent

/** The same component under the name the receivers and workers read it by. */
typealias SourceHandle = ApiComponent
